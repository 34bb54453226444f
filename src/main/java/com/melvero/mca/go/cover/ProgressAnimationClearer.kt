/*
 * Clears any animation on the dialog's circular download progress bar, and does nothing if the
 * view or the bar is missing.
 */
package com.melvero.mca.go.cover

import android.widget.ProgressBar
import com.melvero.mca.go.ViewIds

internal class ProgressAnimationClearer(private val dialog: CoverDialogFragment) : Runnable {

    override fun run() {
        val pb = dialog.view?.findViewById<ProgressBar>(ViewIds.download_circular_progress_options)
        pb?.clearAnimation()
    }

}
