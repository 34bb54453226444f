package com.melvero.mca.go.login.activities

import android.content.DialogInterface
import com.melvero.mca.go.events.AnalyticsEvent2 as AnalyticsEvent
import com.melvero.mca.go.analytics.AnalyticsTracker
import com.melvero.mca.go.common.widgets.edittexts.PayTVEditText
import com.melvero.mca.go.login.viewmodel.LoadingState
import com.melvero.mca.go.login.viewmodel.ShowErrorUsernameState
import com.melvero.mca.go.utils.hideKeyboard
import com.melvero.mca.go.utils.livedata.addObserverForever

internal class RememberDialogClickListener(private val activity: LoginActivity, private val editText: PayTVEditText) : DialogInterface.OnClickListener
{
    override fun onClick(dialogInterface: DialogInterface, i: Int)
    {
        // The keyboard is hidden before any state change, on every path.
        hideKeyboard(activity, editText)

        val viewModel = LoginActivity.viewModelOf(activity)

        val username = editText.text.toString()
        val length = username.length

        // Only an empty string counts as missing, so a username of spaces still starts recovery.
        if (length == 0)
        {
            viewModel.state.value = ShowErrorUsernameState()
        }
        else
        {
            // If recoverPassword is null, the state stays LoadingState and no request is sent.
            viewModel.state.value = LoadingState
            val recoverPassword = viewModel.recoverPassword
            if (recoverPassword != null)
            {
                val observer = viewModel.recoverPasswordObserver
                if (observer != null)
                {
                    // The observer is attached before execute runs.
                    addObserverForever(recoverPassword.getResult(), observer)
                }

                recoverPassword.execute(username, viewModel.isPictureLoaded)
            }
        }

        // Tracked on every click, including when the username is empty.
        AnalyticsTracker.trackSimpleEvent(activity.applicationContext, AnalyticsEvent.BROWSE_REMEMBER_OK)
    }
}
