/*
 * Subtitle counterpart of the audio action: selects the picked language's isoCode3 in the
 * subtitles adapter, passes it to trackSubtitleChange, then redraws the list.
 */
package com.melvero.mca.go.preferences.fragments

import com.melvero.mca.go.preferences.beans.LanguageBean

internal class SubtitlesLanguageSelectedAction(private val fragment: AudioSubtitlesPreferenceFragment) : (LanguageBean) -> Unit {
    override fun invoke(language: LanguageBean) {
        fragment.subtitlesAdapter.select(language.isoCode3)
        AudioSubtitlesPreferenceFragment.trackSubtitleChange(fragment, language.isoCode3)
        fragment.subtitlesAdapter.notifyDataSetChanged()
    }
}
