/*
 * Turns a configured subtitle language string into a LanguageBean; unlike the audio mapper, it
 * keeps "zxx" in any case, and only a null pick yields null, so a blank one still builds a bean.
 */
package com.melvero.mca.go.utils.converters

import com.melvero.mca.go.common.helpers.ScreenUtils
import com.melvero.mca.go.player.support.TrackUtils
import com.melvero.mca.go.preferences.beans.LanguageBean

object SubtitleLanguageMapper : (String) -> LanguageBean? {
    override fun invoke(subtitle: String): LanguageBean? {
        val languages = subtitle.split("|")
        val isNoLanguage = "zxx".equals(subtitle, ignoreCase = true)
        // The whole string is used for "zxx" or an undetermined value, so "ZXX" passes through as
        // it stands; otherwise its '|'-separated parts go to getPreferredLanguage.
        val currentLanguage = subtitle.takeIf { isNoLanguage || TrackUtils.isUndeterminedLanguage(it) } ?: ScreenUtils.getPreferredLanguage(languages)
        return if (currentLanguage == null) {
            null
        } else {
            LanguageBean(ScreenUtils.normalizeLanguage(currentLanguage), currentLanguage)
        }
    }
}

/**
 * The language bean of a configured subtitle language ("es|spa", or "zxx" for none).
 */
fun String.toSubtitleLanguageBean(): LanguageBean? = SubtitleLanguageMapper(this)
