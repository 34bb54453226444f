/*
 * Confirm handler for the password-reminder dialog. It hides the keyboard, reads the username from
 * the dialog's edit text and drives the login view model's state. An empty username sets an error
 * state. Otherwise the view model enters the loading state, the recover-password observer is
 * attached, and recovery starts. An analytics event is sent in both cases.
 */
package com.melvero.mca.go.login.activities

import android.content.DialogInterface
import com.melvero.mca.go.analytics.AnalyticsTracker
import com.melvero.mca.go.common.widgets.edittexts.PayTVEditText
import com.melvero.mca.go.events.AnalyticsEvent2
import com.melvero.mca.go.login.viewmodel.LoginLoadingState
import com.melvero.mca.go.login.viewmodel.ShowErrorUsernameState
import com.melvero.mca.go.utils.hideKeyboard
import com.melvero.mca.go.utils.livedata.addObserverForever

internal class RememberDialogClickListener(private val activity: LoginActivity, private val editText: PayTVEditText) : DialogInterface.OnClickListener
{
    override fun onClick(dialogInterface: DialogInterface, i: Int)
    {
        activity.hideKeyboard(editText)

        val viewModel = LoginActivity.viewModelOf(activity)

        val username = editText.text.toString()
        val length = username.length

        if (length == 0)
        {
            // An empty entry never reaches the recovery call, so no loading state is shown for it.
            viewModel.mutableState.value = ShowErrorUsernameState()
        }
        else
        {
            // If recoverPassword is null, the loading state is set but no recovery is started
            // here.
            viewModel.mutableState.value = LoginLoadingState
            val recoverPassword = viewModel.recoverPassword
            if (recoverPassword != null)
            {
                val observer = viewModel.recoverPasswordObserver
                if (observer != null)
                {
                    // The observer is attached before the call below, so it can receive the states
                    // that this recovery produces.
                    recoverPassword.recoverPasswordState.addObserverForever(observer)
                }

                // recoverPassword is invoked as a function with the username and the
                // picture-loaded flag.
                recoverPassword(username, viewModel.isPictureLoaded)
            }
        }

        AnalyticsTracker.trackSimpleEvent(activity.applicationContext, AnalyticsEvent2.BROWSE_REMEMBER_OK)
    }
}
