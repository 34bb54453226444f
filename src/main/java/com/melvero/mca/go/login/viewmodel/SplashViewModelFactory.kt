package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.melvero.mca.go.login.usecases.UsecaseProvider

/**
 * Builds the splash view model on the application's use cases.
 */
class SplashViewModelFactory(private val component: UsecaseProvider) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored. This factory is only valid when a SplashViewModel is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SplashViewModel(component.initializationUsecase, component.landingUsecase) as T
}
