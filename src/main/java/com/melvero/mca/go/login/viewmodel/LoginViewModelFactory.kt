package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.melvero.mca.go.login.usecases.UsecaseProvider

/**
 * Builds the login view model on the application's use cases; isPictureLoaded tells whether the
 * landing images were loaded before the screen opened.
 */
class LoginViewModelFactory(private val component: UsecaseProvider, private val isPictureLoaded: Boolean) : ViewModelProvider.Factory {

    /**
     * modelClass is never read, so a LoginViewModel is returned whatever class is asked for. This
     * factory only works for that one class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            LoginViewModel(component.recoverPasswordUsecase, component.loginUsecase, component.initializationUsecase,
                    component.inAppRegisterUsecase, isPictureLoaded) as T
}
