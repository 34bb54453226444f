/*
 * Routes each non-null splash state to SplashActivity.handleState, with one exception. When a
 * logout is flagged and the state is HomeState or PanicModeState, the state is dropped and
 * SplashActivity.setLogout is called instead.
 */
package com.melvero.mca.go.login.activities

import android.arch.lifecycle.Observer
import com.melvero.mca.go.login.viewmodel.HomeState
import com.melvero.mca.go.login.viewmodel.PanicModeState
import com.melvero.mca.go.login.viewmodel.SplashState

internal class StateObserver(private val activity: com.melvero.mca.go.login.activities.SplashActivity) : Observer<SplashState>
{
    override fun onChanged(state: SplashState?)
    {
        if (state != null)
        {
            // For example, with logout flagged a HomeState only calls setLogout, while any other
            // state still goes to handleState.
            if (SplashActivity.getLogout(activity) && (state is HomeState || state is PanicModeState))
            {
                SplashActivity.setLogout(activity)
            }
            else
            {
                SplashActivity.handleState(activity, state)
            }
        }
    }
}
