/*
 * Runs when an audio language is picked: selects its isoCode3 in the fragment's audio adapter,
 * records the change, then redraws that list.
 */
package com.melvero.mca.go.preferences.fragments

import com.melvero.mca.go.preferences.beans.LanguageBean

internal class AudioLanguageSelectedAction(private val fragment: AudioSubtitlesPreferenceFragment) : (LanguageBean) -> Unit {
    override fun invoke(language: LanguageBean) {
        fragment.audiosAdapter.select(language.isoCode3)
        AudioSubtitlesPreferenceFragment.trackAudioChange(fragment, language.isoCode3)
        fragment.audiosAdapter.notifyDataSetChanged()
    }
}
