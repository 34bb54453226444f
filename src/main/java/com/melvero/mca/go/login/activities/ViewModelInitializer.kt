/*
 * Supplies the SplashViewModel for a SplashActivity, built by a factory that receives the
 * application's component.
 */
package com.melvero.mca.go.login.activities

import android.arch.lifecycle.ViewModelProviders
import com.melvero.mca.go.login.viewmodel.SplashViewModel
import com.melvero.mca.go.login.viewmodel.SplashViewModelFactory
import com.melvero.mca.go.utils.getPayTVApplication

internal class ViewModelInitializer(private val activity: com.melvero.mca.go.login.activities.SplashActivity) : () -> SplashViewModel
{
    override fun invoke(): SplashViewModel
    {
        val app = activity.getPayTVApplication()
        // A null application and a null component both end in the ClassCastException.
        val component = app?.getComponent() ?: throw ClassCastException("Application must extends PayTVApplication")
        val factory = SplashViewModelFactory(component)
        // ViewModelProviders returns the model already stored for this activity when there is one,
        // so the factory runs only on first creation.
        return ViewModelProviders.of(activity, factory).get(SplashViewModel::class.java)
    }
}
