/*
 * Shows two selectable lists, one of audio languages and one of subtitle languages, and keeps the
 * picks in shared preferences. Each list comes from a comma-separated config string that is split,
 * converted to LanguageBean entries, sorted and prefixed with the default language. Each adapter
 * starts on the language read from preferences, and both selections are written back when the
 * fragment detaches.
 */
package com.melvero.mca.go.preferences.fragments

import android.os.Bundle
import android.preference.PreferenceFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.analytics.AnalyticsTracker
import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.go.local.storage.preferences.SharedPreferencesManager
import com.melvero.mca.go.preferences.beans.LanguageBean
import com.melvero.mca.go.preferences.adapter.LanguageAdapter
import com.melvero.mca.go.utils.converters.AudioLanguageComparator
import com.melvero.mca.go.utils.converters.BeanConverter
import com.melvero.mca.go.utils.converters.SubtitleLanguageComparator
import com.melvero.mca.go.utils.converters.toAudioLanguageBean
import com.melvero.mca.go.utils.converters.toSubtitleLanguageBean
import pe.movistar.go.R

class AudioSubtitlesPreferenceFragment : PreferenceFragment() {
    private val TAG = AudioSubtitlesPreferenceFragment::class.java.simpleName
    // ADAPTERS -----------------------------------------------------------------------------------
    lateinit var audiosAdapter: LanguageAdapter
    /**
     * Both adapters are created in onViewCreated and read in onDetach, so detaching before
     * onViewCreated runs throws UninitializedPropertyAccessException.
     */
    lateinit var subtitlesAdapter: LanguageAdapter
    // LIFE CYCLE ---------------------------------------------------------------------------------
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // This is reported each time the view is rebuilt, so coming back to the screen counts as
        // another access.
        AnalyticsTracker.trackAudioSubtitlesAccess(activity)
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_audio_subtitles_preference, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = activity

        // Audio
        val audioLanguages: MutableList<LanguageBean> = GvpConfigManager.getAudioLanguage()?.split(",")
                ?.mapNotNull { language -> language.toAudioLanguageBean() }
                ?.sortedWith(AudioLanguageComparator())
                ?.toMutableList()
                ?: mutableListOf<LanguageBean>()

        // The default language always goes first in the list
        audioLanguages.add(0, BeanConverter.getDefaultLanguage(context))
        // A click selects the language and reports it; the choice is saved on detach.
        audiosAdapter = LanguageAdapter(audioLanguages, AudioLanguageSelectedAction(this))

        // The audio list is now the default language followed by the sorted converted entries; for
        // example, config "a,b" with both converting gives [default, a, b] in comparator order,
        // and a null config gives only [default].
        view.findViewById<RecyclerView>(ViewIds.recycler_audios).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = audiosAdapter
            // Preselects the stored audio language; this adapter's selectedLanguage is what
            // onDetach saves.
            audiosAdapter.select(SharedPreferencesManager.getAudioLanguage(context))
        }

        // Subtitles
        val subtitleLanguages: MutableList<LanguageBean> = GvpConfigManager.getSubtitleLanguage()?.split(",")
                ?.filter { it.isNotBlank() }
                ?.mapNotNull { language -> language.toSubtitleLanguageBean() }
                ?.sortedWith(SubtitleLanguageComparator())
                ?.toMutableList()
                ?: ArrayList()

        // Unlike the audio list, blank entries are dropped before conversion, so an empty config
        // or a trailing comma adds no row. The default is inserted after sorting, so the
        // comparator never moves it.
        subtitleLanguages.add(0, BeanConverter.getDefaultLanguage(context))
        subtitlesAdapter = LanguageAdapter(subtitleLanguages, SubtitlesLanguageSelectedAction(this))

        view.findViewById<RecyclerView>(ViewIds.recycler_subtitles).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = subtitlesAdapter
            // Preselects the stored subtitle language, the same way as the audio list.
            subtitlesAdapter.select(SharedPreferencesManager.getSubtitleLanguage(context))
        }
    }

    override fun onDetach() {
        // The subtitle selection is persisted before the audio one, both with the activity as
        // context.
        SharedPreferencesManager.setSubtitleLanguage(activity, subtitlesAdapter.selectedLanguage)
        SharedPreferencesManager.setAudioLanguage(activity, audiosAdapter.selectedLanguage)

        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Passes s unchanged, null included, to analytics with the fragment's activity as context.
         */
        internal fun trackAudioChange(fragment: AudioSubtitlesPreferenceFragment, s: String?) {
            AnalyticsTracker.trackAudioChanged(fragment.activity, s)
        }

        internal fun trackSubtitleChange(fragment: AudioSubtitlesPreferenceFragment, s: String?) {
            AnalyticsTracker.trackSubtitlesChanged(fragment.activity, s)
        }
    }
}
