package com.melvero.mca.go.login.activities

import android.content.DialogInterface
import com.melvero.mca.go.login.viewmodel.NavigateMyTvD2pState

/**
 * Without a connection, or where the service is blocked, closing the dialog leads to the
 * downloads.
 */
internal class DownloadsDialogListener(private val activity: LoginActivity) : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface, which: Int)
    {
        // Whichever button was pressed, the state becomes NavigateMyTvD2pState.
        LoginActivity.viewModelOf(activity).mutableState.value = NavigateMyTvD2pState
    }
}
