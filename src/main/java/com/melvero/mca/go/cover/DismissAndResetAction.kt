/*
 * Closes the dialog first, then tells its callback that no item was clicked.
 */
package com.melvero.mca.go.cover

internal class DismissAndResetAction(private val dialog: CoverDialogFragment) : Function0<Unit> {

    override fun invoke() {
        dialog.dismiss()
        dialog.callback.onNoItemClicked()
    }

}
