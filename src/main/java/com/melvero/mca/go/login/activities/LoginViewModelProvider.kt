/*
 * Supplies the LoginViewModel for a LoginActivity. The model is built by a factory that receives
 * the application's component and a flag read from the launching intent's "landing" extra.
 */
package com.melvero.mca.go.login.activities

import android.arch.lifecycle.ViewModelProviders
import com.melvero.mca.go.login.viewmodel.LoginViewModel
import com.melvero.mca.go.login.viewmodel.LoginViewModelFactory
import com.melvero.mca.go.utils.getPayTVApplication

internal class LoginViewModelProvider(private val activity: LoginActivity) : () -> LoginViewModel
{
    override fun invoke(): LoginViewModel
    {
        // The ClassCastException is thrown when getComponent() returns null.
        val component = activity.getPayTVApplication().getComponent() ?: throw ClassCastException("Application must extends PayTVApplication")
        val intent = activity.intent
        // A null intent or a missing extra both give false.
        val factory = LoginViewModelFactory(component, intent != null && intent.getBooleanExtra("landing", false))
        // ViewModelProviders keeps the model scoped to the activity, so later calls return the
        // stored instance instead of running the factory again.
        return ViewModelProviders.of(activity, factory).get(LoginViewModel::class.java)
    }
}
