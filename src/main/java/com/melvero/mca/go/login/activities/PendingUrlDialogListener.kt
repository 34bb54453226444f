package com.melvero.mca.go.login.activities

import android.content.DialogInterface

/**
 * After the notice that the user must register first, the registration page opens.
 */
internal class PendingUrlDialogListener(private val activity: LoginActivity) : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface, which: Int)
    {
        // Whichever button was pressed, the pending URL is shown.
        LoginActivity.viewModelOf(activity).showPendingUrl()
    }
}
