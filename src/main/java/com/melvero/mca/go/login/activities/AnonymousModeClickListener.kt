/*
 * Click handler that starts anonymous sign-in. It takes the login view model from the activity,
 * wraps it in a SignInAnonymouslyListener, and passes that listener to GVPClient's initial data
 * load.
 */
package com.melvero.mca.go.login.activities

import android.view.View
import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.login.viewmodel.SignInAnonymouslyListener
import com.melvero.mca.gvpclient.GVPClient

internal class AnonymousModeClickListener(private val activity: LoginActivity) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        val model = LoginActivity.viewModelOf(activity)
        val listener = SignInAnonymouslyListener(model)
        GVPClient.loadInitialData(PayTVApplication.getAppContext(), listener)
    }
}
