/*
 * Builds a modal dialog with two lists, one of subtitle languages and one of audio languages, from
 * one inflated layout. Each list gets its own LanguageListAdapter filled from the matching input
 * list. Both adapters go to the OK button's AudioSubtitleSelectedListener together with
 * positiveListener, which takes two LanguageDataRemote values. Cancel and a cancel from code each
 * reach negativeListener through their own LanguageDismissListener.
 */
package com.melvero.mca.go.common.dialog

import android.app.Activity
import android.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.data.download.LanguageDataRemote
import com.melvero.mca.go.utils.adapters.LanguageListAdapter
import pe.movistar.go.R

class CustomAlertAudiosAndSubtitlesDialogBuilder(activity: Activity, title: String?,
                                                 languagesSubtitle: List<LanguageDataRemote>,
                                                 languagesAudio: List<LanguageDataRemote>,
                                                 positiveListener: (LanguageDataRemote,LanguageDataRemote) -> Unit,
                                                 negativeListener: () -> Unit)
    : AlertDialog.Builder(activity) {

    init{
        setTitle(title)
        //----------------------------------------
        val languageListAdapterSubtitle = LanguageListAdapter()
        languageListAdapterSubtitle.setItems(languagesSubtitle)

        val languageListAdapterAudio = LanguageListAdapter()
        languageListAdapterAudio.setItems(languagesAudio)

        // Inflated with no parent, because the view is handed to the dialog through setView rather
        // than attached to a view group here.
        val layout = activity.layoutInflater.inflate(R.layout.widget_alert_audio_and_subtitles_d2p , null /* view group */)

        // The !! throws if the layout has no view with this id, so the layout and ViewIds must
        // stay in step; the audio list below relies on the same.
        val recyclerViewSUbtitles = layout.findViewById<RecyclerView>(ViewIds.recyclerListSubtitles)!!
        recyclerViewSUbtitles.layoutManager = LinearLayoutManager(activity)
        recyclerViewSUbtitles.adapter = languageListAdapterSubtitle

        val recyclerViewAudios = layout.findViewById<RecyclerView>(ViewIds.recyclerListAudios)!!
        recyclerViewAudios.layoutManager = LinearLayoutManager(activity)
        recyclerViewAudios.adapter = languageListAdapterAudio

        setView(layout)

        //----------------------------------------
        val clickListener = AudioSubtitleSelectedListener(
                positiveListener,
                languageListAdapterSubtitle,
                languageListAdapterAudio
        )
        setPositiveButton(R.string.dialog_button_ok, clickListener)
        setNegativeButton(R.string.dialog_button_cancel, LanguageDismissListener(
                negativeListener
        ))
        // Back presses and outside taps will not close the dialog, so the user must pick OK or
        // Cancel; the cancel listener below still runs if cancel() is called in code.
        setCancelable(false)
        setOnCancelListener(LanguageDismissListener(negativeListener))
    }
}
