/*
 * Forwards each non-null in-app registration state it observes to the login view model's static
 * handler and ignores null emissions.
 */
package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.Observer
import com.melvero.mca.go.login.usecases.InAppRegisterUseCaseState

internal class LoginInAppRegisterObserver(private val viewModel: LoginViewModel) : Observer<InAppRegisterUseCaseState> {

    override fun onChanged(inAppState: InAppRegisterUseCaseState?) {
        inAppState?.let { LoginViewModel.handleInAppRegisterState(viewModel, it) }
    }
}
