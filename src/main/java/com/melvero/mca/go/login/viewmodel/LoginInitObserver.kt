/*
 * Forwards each non-null initialization state it observes to the login view model's static handler
 * and ignores null emissions.
 */
package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.Observer
import com.melvero.mca.go.login.usecases.InitializationUsecaseState

internal class LoginInitObserver(private val viewModel: LoginViewModel) : Observer<InitializationUsecaseState> {

    override fun onChanged(initState: InitializationUsecaseState?) {
        initState?.let { LoginViewModel.handleInitialisationState(viewModel, it) }
    }
}
