/*
 * Passes each non-null LoginState from the observed data to LoginActivity.handleState and ignores
 * null values.
 */
package com.melvero.mca.go.login.activities

import android.arch.lifecycle.Observer
import com.melvero.mca.go.login.viewmodel.LoginState

internal class LoginStateObserver(private val activity: LoginActivity) : Observer<LoginState?>
{
    override fun onChanged(state: LoginState?)
    {
        if (state != null)
        {
            LoginActivity.handleState(activity, state)
        }
    }
}
