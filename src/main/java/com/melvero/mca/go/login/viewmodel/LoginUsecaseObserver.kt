/*
 * Passes each non-null login use case state to the login view model's configuration handler and
 * drops null emissions.
 */
package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.Observer
import com.melvero.mca.go.login.usecases.LoginUsecaseState

internal class LoginUsecaseObserver(private val viewModel: LoginViewModel) : Observer<LoginUsecaseState> {

    override fun onChanged(loginState: LoginUsecaseState?) {
        loginState?.let { LoginViewModel.handleLoginConfigurationState(viewModel, it) }
    }
}
