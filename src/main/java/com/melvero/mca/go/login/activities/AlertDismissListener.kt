package com.melvero.mca.go.login.activities

import android.content.DialogInterface

/**
 * Closing the no-network or geo-blocked dialog leads to the downloads.
 */
internal class AlertDismissListener(private val activity: SplashActivity) : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface, which: Int)
    {
        // Any button counts; which is ignored and the view model takes over.
        activity.viewModel.onAlertDismiss()
    }
}
