package com.melvero.mca.go.login.activities

import android.content.DialogInterface

/**
 * After an initialization error the initialization runs again.
 */
internal class ReloadInitializationDialogListener(private val activity: LoginActivity) : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface, which: Int)
    {
        // Whichever button was pressed, initialization starts again.
        LoginActivity.viewModelOf(activity).reloadInitialization()
    }
}
