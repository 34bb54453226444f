/*
 * Holds the subtitle and audio track lists for one playback, chooses one language code for each,
 * and sends that choice to a local player controller or a cast session. setTracks fills the lists,
 * and the selection methods only search those lists, so it comes first. setSelectedTracksAsInitial
 * then picks codes from resume data, then the remote case, then the TV session order, then user
 * preferences with the content defaults, and last a fallback. changeAudioTrack and
 * changeSubtitleTrack record later changes, and the two apply methods push the stored codes out.
 * An empty code means nothing is chosen yet, and "zxx" means subtitles are off.
 */
package com.melvero.mca.go.player.model

import com.melvero.mca.go.cast.CastManager
import com.melvero.mca.go.common.helpers.ScreenUtils
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.player.support.TrackUtils as PlayerUtils
import com.melvero.mca.gvpclient.model.ResumeData
import com.melvero.mca.gvpclient.model.Subtitle
import com.melvero.mca.gvpclient.model.config.LanguageOrder
import com.melvero.mca.error.TrackInfo as Track
import com.melvero.mca.player.MediaPlayerController as PlayerController

class PlaybackTracks {
    @JvmField
    var subtitles: List<@JvmSuppressWildcards Subtitle>? = null
    /**
     * Each track's language is compared as a plain string with the selected code, and its id is
     * the index passed to selectAudioTrack.
     */
    var audios: List<Track>? = null

    // "zxx" marks the subtitles as switched off
    var subtitleCodeTrackSelected = ""
        private set

    /**
     * Stays empty until chosen; setSelectedTracksAsInitial returns early only once both codes are
     * non-empty.
     */
    var audioCodeTrackSelected = ""
        private set

    /**
     * Read only by setSelectedTracksAsInitial, where null is replaced by a fresh ResumeData.
     */
    var resumeData: ResumeData? = ResumeData()

    /**
     * With both parts empty, this order's step in setSelectedTracksAsInitial is skipped.
     */
    var tvSessionLanguageOrder: LanguageOrder? = LanguageOrder("", "")

    var userPreferencesLanguageOrder: LanguageOrder? = LanguageOrder("", "")

    var defaultContentLanguageOrders: List<LanguageOrder>? = mutableListOf()

    /**
     * When true, changeAudioTrack does not pair a subtitle, and the initial selection takes the
     * first audio with subtitles off.
     */
    var isRemote = false
    /**
     * Passed to PlayerUtils whenever setTracks builds the subtitle and audio lists.
     */
    @JvmField
    var ordinationLanguageOrder: LanguageOrder? = null

    /**
     * The id is derived from the stored code on every read: the first subtitle whose language
     * matches gives its id, and no match gives -1. The setter maps the other way, and an id that
     * matches no subtitle gives "zxx". If two subtitles share a language, the getter returns the
     * first one's id even after the second one's id was set.
     */
    var subtitleIdTrackSelected: Int
        get() = subtitles
                ?.filter { subtitleCodeTrackSelected == it.language.isoCode }
                ?.firstOrNull()
                ?.id
                ?.toInt()
                ?: -1
        private set(value) {
            subtitleCodeTrackSelected = subtitles?.firstOrNull { it.id == value.toLong() }
                    ?.language
                    ?.isoCode
                    ?: "zxx"
        }

    fun setTracks(item: PlayableItem?, controller: PlayerController?) {
        // The middle case is true when the item is null or its subtitles are null or empty.
        // Downloaded items also take the controller's embedded subtitles, with "und" tracks
        // removed.
        subtitles = when {
            item?.isDownloaded() == true -> PlayerUtils.getEmbeddedSubtitles(controller, ordinationLanguageOrder)
                    .filter { it.language.isoCode != undeterminedLanguageCode }
            item?.subtitles?.isEmpty() != false -> PlayerUtils.getEmbeddedSubtitles(controller, ordinationLanguageOrder)
                    .filter { it.language.isoCode != undeterminedLanguageCode }
            else -> item?.subtitles
        }

        audios = PlayerUtils.getOrderedTracks(controller, ordinationLanguageOrder)
        PlayerUtils.ensureOffSubtitle(subtitles)
    }

    fun changeAudioTrack(audioCode: String?, byUser: Boolean) {
        // The normalized code is stored before any check, so a non-user or remote change still
        // updates the audio; a null result becomes "".
        audioCodeTrackSelected = ScreenUtils.normalizeLanguageCode(audioCode).orEmpty()

        if (!byUser || isRemote) {
            return
        }

        // A subtitle is paired only when the new audio code matches a loaded track.
        if (audios?.any { it.language == audioCodeTrackSelected } != true) {
            return
        }

        // Takes the first default order with this audio whose subtitle exists. Example: orders
        // (en, fr) and (en, de) with only a de subtitle loaded give "de". With no match, the
        // subtitle stays as it was.
        val candidateSubtitleCode = defaultContentLanguageOrders
            .orEmpty()
            .filter { it.audio == audioCodeTrackSelected }
            .filter { order ->
                subtitles?.any { it.language.isoCode == order.subtitle } == true
            }
            .firstOrNull()
            ?.subtitle

        if (candidateSubtitleCode != null) {
            subtitleCodeTrackSelected = candidateSubtitleCode
        }
    }

    fun changeSubtitleTrack(subtitleTrackId: Int?) {
        // Null becomes -1, and the setter turns any id with no matching subtitle into "zxx".
        subtitleIdTrackSelected = subtitleTrackId ?: -1
    }

    fun applySelectionToController(controller: PlayerController?) {
        // Without a prepared controller nothing is sent, but the stored codes stay for a later
        // call.
        if (controller == null || !controller.isPrepared()) {
            return
        }

        applySubtitleSelectionToController(controller)
        applyAudioSelectionToController(controller)
    }

    fun applySelectionToCastManager(castManager: CastManager) {
        castManager.setAudioLanguage(audioCodeTrackSelected)
        // The id is -1 when subtitles are off or the code matches no subtitle.
        castManager.selectSubtitleById(subtitleIdTrackSelected.toLong())
    }

    fun setSelectedTracksAsInitial() {
        // Repeated calls leave a complete selection untouched.
        if (audioCodeTrackSelected != "" && subtitleCodeTrackSelected != "") return

        // Null sources become empty values, so each later step only compares with "".
        val mrResumeData = resumeData ?: ResumeData()
        val mrConfigAudioCode = tvSessionLanguageOrder ?: LanguageOrder("", "")
        val userPreferencesValid = userPreferencesLanguageOrder ?: LanguageOrder("", "")
        val mrPlayerSettings = defaultContentLanguageOrders ?: ArrayList<LanguageOrder>()

        // Resume playback
        if (mrResumeData.dateIns > 0) {
            // A positive dateIns is the sign that resume data is present.
            val subtitleId = mrResumeData.subtitleId

            // Uses the resumed audio code if loaded, else the first track, else "" when there are
            // no tracks.
            audioCodeTrackSelected = audios
                    ?.firstOrNull { it.language == mrResumeData.audioCode }
                    ?.language
                    ?: audios?.firstOrNull()?.language
                            ?: ""

            // The subtitle is never left empty here, so the next check returns unless there are no
            // audio tracks.
            subtitleCodeTrackSelected = subtitles
                    ?.firstOrNull { subtitleId == it.id.toInt() }
                    ?.language
                    ?.isoCode
                    ?: "zxx"
        }

        // In case there's no MR.
        if (audioCodeTrackSelected != "" && subtitleCodeTrackSelected != "") return

        // Reached when there is no resume data or when no audio track was found.
        if (isRemote) {
            // If remote playback then pick first audio track and set subtitles to OFF
            audioCodeTrackSelected = audios?.firstOrNull()?.language ?: ""
            subtitleCodeTrackSelected = "zxx"
            return
        }

        // MR Tvsessionconfig
        if (mrConfigAudioCode.audio != "" || mrConfigAudioCode.subtitle != "") {
            // Runs if either part of the session order is set, and each part falls back on its
            // own.
            audioCodeTrackSelected = audios
                    ?.firstOrNull { it.language == mrConfigAudioCode.audio }
                    ?.language
                    ?: audios?.firstOrNull()?.language
                            ?: ""

            subtitleCodeTrackSelected = subtitles
                    ?.firstOrNull { it.language.isoCode == mrConfigAudioCode.subtitle }
                    ?.language
                    ?.isoCode
                    ?: "zxx"

            // The subtitle is always set by now, so this returns whenever an audio track exists.
            if (audioCodeTrackSelected != "" && subtitleCodeTrackSelected != "") return
        }

        // In case that both are not set.
        if (userPreferencesValid.audio == "" && userPreferencesValid.subtitle == "") {
            // Language orders whose audio and subtitle are both available
            var allOptionsExist = mrPlayerSettings
                    .filter { playerSetting ->
                        audios?.any { it.language == playerSetting.audio } == true &&
                                subtitles?.any { it.language.isoCode == playerSetting.subtitle } == true
                    }
            // Both codes come from the same first fully available order. With none, both stay ""
            // and the fallback below fills them.
            audioCodeTrackSelected = allOptionsExist.firstOrNull()?.audio ?: ""
            subtitleCodeTrackSelected = allOptionsExist.firstOrNull()?.subtitle ?: ""
        }

        // Search audio option settings and take the first subtitle option paired with it
        if (userPreferencesValid.audio != "" && userPreferencesValid.subtitle == "") {
            // Check if language is available in audios
            if (audios?.any { it.language == userPreferencesValid.audio } == true) {
                // Runs only if the preferred audio is loaded. Example: preference (es, "") with
                // default (es, en) and an en subtitle gives es/en; with no such subtitle, the
                // subtitle is off.
                audioCodeTrackSelected = userPreferencesValid.audio

                // Get first subtitle option with the selected audio
                var subtitleEquals = mrPlayerSettings
                        .filter { it.audio == audioCodeTrackSelected }
                        .filter { playerSetting ->
                            subtitles?.any { it.language.isoCode == playerSetting.subtitle } == true
                        }

                subtitleCodeTrackSelected = subtitleEquals.firstOrNull()?.subtitle ?: "zxx"
            }
        }

        // Search subtitle option settings and take the first audio option paired with it
        if (userPreferencesValid.audio == "" && userPreferencesValid.subtitle != "") {
            if (subtitles?.any { it.language.isoCode == userPreferencesValid.subtitle } == true) {
                // Mirrors the audio case; with no paired audio the code stays "" and the fallback
                // uses the first track.
                subtitleCodeTrackSelected = userPreferencesValid.subtitle

                // Get first audio option with the selected subtitle
                var audioEquals = mrPlayerSettings
                        .filter { it.subtitle == subtitleCodeTrackSelected }
                        .filter { playerSetting ->
                            audios?.any { it.language == playerSetting.audio } == true
                        }

                audioCodeTrackSelected = audioEquals.firstOrNull()?.audio ?: ""
            }
        }

        // Search if audio and subtitle codes are set and use them
        if (userPreferencesValid.audio != "" && userPreferencesValid.subtitle != "") {
            // Both preferred languages are matched independently, each with its own fallback.
            audioCodeTrackSelected = audios
                    ?.firstOrNull { it.language == userPreferencesValid.audio }
                    ?.language
                    ?: audios?.firstOrNull()?.language
                            ?: ""

            subtitleCodeTrackSelected = subtitles
                    ?.firstOrNull { it.language.isoCode == userPreferencesValid.subtitle }
                    ?.language
                    ?.isoCode
                    ?: "zxx"
        }

        if (audioCodeTrackSelected != "" && subtitleCodeTrackSelected != "") return

        // Fall back to the first audio track and subtitles switched off
        if (audioCodeTrackSelected == "") {
            // With no audio tracks this stays "", so the method can end with an empty audio code.
            audioCodeTrackSelected = audios?.firstOrNull()?.language ?: ""
        }

        if (subtitleCodeTrackSelected == "") {
            subtitleCodeTrackSelected = "zxx"
        }
    }

    private fun applySubtitleSelectionToController(controller: PlayerController) {
        // "zxx" is sent to the controller as track -1.
        if (subtitleCodeTrackSelected == "zxx") {
            controller.selectSubtitleTrack(-1)
            return
        }

        // Only the first subtitle with the selected code is used: return@forEach skips others, and
        // the plain return leaves the whole method.
        subtitles?.forEach { subtitle ->
            if (subtitle.language.isoCode != subtitleCodeTrackSelected) {
                return@forEach
            }

            // A subtitle without a URL is selected by id; one with a URL is added by URL with its
            // list index.
            if (subtitle.url.isNullOrBlank()) {
                controller.selectSubtitleTrack(subtitle.id.toInt())
            } else {
                controller.addSubtitleTrack(subtitle.url, subtitles?.indexOf(subtitle) ?: 0)
            }
            return
        }
    }

    private fun applyAudioSelectionToController(controller: PlayerController) {
        // Falls back to index 0 when no track matches, including when the code is "".
        val trackIndex = audios
                ?.firstOrNull { it.language == audioCodeTrackSelected }
                ?.id
                ?: 0

        controller.selectAudioTrack(trackIndex)
    }

    companion object {
        private val TAG = PlaybackTracks::class.simpleName

        /**
         * Embedded subtitles with this code are dropped in setTracks.
         */
        private var undeterminedLanguageCode = "und"
    }
}
