package com.melvero.mca.go.common.dialog

import android.content.DialogInterface
import com.melvero.mca.go.data.download.LanguageDataRemote
import com.melvero.mca.go.utils.adapters.LanguageListAdapter

/**
 * OK of the one-list language dialog: hands on the chosen language.
 */
internal class LanguageSelectedListener(private val listener: (LanguageDataRemote) -> Unit,
                                        private val adapter: LanguageListAdapter) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Without a selected item nothing is handed on.
        adapter.selectedItem?.let(listener)
    }
}

/**
 * OK of the subtitle and audio dialog: hands on both chosen languages.
 */
internal class AudioSubtitleSelectedListener(private val listener: (LanguageDataRemote, LanguageDataRemote) -> Unit,
                                             private val subtitles: LanguageListAdapter,
                                             private val audios: LanguageListAdapter) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val subtitle = subtitles.selectedItem
        val audio = audios.selectedItem
        // The callback runs only when both a subtitle and an audio language are selected;
        // otherwise nothing happens.
        if (subtitle != null && audio != null) {
            listener(subtitle, audio)
        }
    }
}

/**
 * Cancel button, or a cancel from code, of the language dialogs.
 */
internal class LanguageDismissListener(private val listener: () -> Unit) : DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {
    /**
     * The Cancel button and a cancel (back, touch outside, cancel()) both end up in the same
     * callback.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) = listener()

    override fun onCancel(dialog: DialogInterface?) = listener()
}
