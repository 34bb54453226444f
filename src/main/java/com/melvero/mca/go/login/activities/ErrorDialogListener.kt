package com.melvero.mca.go.login.activities

import android.content.DialogInterface

/**
 * Without a session the app can't start: closing the error dialog closes the splash screen.
 */
internal class ErrorDialogListener(private val activity: SplashActivity) : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface, which: Int)
    {
        // Any button finishes the splash; which is not checked.
        activity.finish()
    }
}
