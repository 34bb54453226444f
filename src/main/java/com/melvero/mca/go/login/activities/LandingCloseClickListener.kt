package com.melvero.mca.go.login.activities

import android.view.View
import com.melvero.mca.go.login.viewmodel.HideLandingState

/**
 * The landing's close button uncovers the login form.
 */
internal class LandingCloseClickListener(private val activity: LoginActivity) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        // The state goes through the view model; the views are not touched here.
        LoginActivity.viewModelOf(activity).mutableState.value = HideLandingState
    }
}
