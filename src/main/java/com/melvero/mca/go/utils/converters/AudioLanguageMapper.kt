/*
 * Turns a configured audio language string into a LanguageBean, keeping the whole string when it
 * is an undetermined language and otherwise passing its '|'-separated parts to
 * getPreferredLanguage.
 */
package com.melvero.mca.go.utils.converters

import com.melvero.mca.go.common.helpers.ScreenUtils
import com.melvero.mca.go.player.support.TrackUtils
import com.melvero.mca.go.preferences.beans.LanguageBean

object AudioLanguageMapper : (String) -> LanguageBean? {
    override fun invoke(audio: String): LanguageBean? {
        val languages = audio.split("|")
        val currentLanguage = audio.takeIf { TrackUtils.isUndeterminedLanguage(it) }
                ?: ScreenUtils.getPreferredLanguage(languages)
        // A null or blank pick, for example from an empty input, yields null instead of a bean.
        return if (currentLanguage.isNullOrBlank()) {
            null
        } else {
            LanguageBean(ScreenUtils.normalizeLanguage(currentLanguage), currentLanguage)
        }
    }
}

/**
 * The language bean of a configured audio language ("es|spa").
 */
fun String.toAudioLanguageBean(): LanguageBean? = AudioLanguageMapper(this)
