/*
 * Forwards each non-null password-recovery state it observes to the login view model's static
 * handler and ignores null emissions.
 */
package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.Observer
import com.melvero.mca.go.login.usecases.RecoverPasswordUseCaseState

internal class RecoverPasswordObserver(private val viewModel: LoginViewModel) : Observer<RecoverPasswordUseCaseState> {

    override fun onChanged(recoverState: RecoverPasswordUseCaseState?) {
        recoverState?.let { LoginViewModel.handleRecoverPasswordState(viewModel, it) }
    }
}
