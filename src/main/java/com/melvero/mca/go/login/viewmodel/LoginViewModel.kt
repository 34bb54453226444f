/*
 * Turns the states of four use cases (login, password recovery, initialization and in-app
 * registration) into LoginState values written to mutableState, which the screen reads through
 * state. Each use case has its own observer, built with this model. The companion handle functions
 * map each use-case state to one LoginState, often through the private show and set helpers.
 * reloadInitialization attaches the initialization observer and runs that use case. onCleared
 * detaches all four observers, drops the use cases and clears the state.
 */
package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.melvero.mca.go.analytics.AnalyticsTracker
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.go.login.usecases.ConnectionErrorInitializationState
import com.melvero.mca.go.login.usecases.ErrorInitializationState
import com.melvero.mca.go.login.usecases.GeoBlockedInitializationState
import com.melvero.mca.go.login.usecases.InAppRegisterErrorState
import com.melvero.mca.go.login.usecases.InAppRegisterSuccessState
import com.melvero.mca.go.login.usecases.InAppRegisterGoToWebState
import com.melvero.mca.go.login.usecases.InAppRegisterUseCase
import com.melvero.mca.go.login.usecases.InAppRegisterUseCaseState
import com.melvero.mca.go.login.usecases.InitializationUsecase
import com.melvero.mca.go.login.usecases.InitializationUsecaseState
import com.melvero.mca.go.login.usecases.LoginUsecaseState.D2PGeoBlockedState
import com.melvero.mca.go.login.usecases.LoginUsecaseState.LoginConfigurationState
import com.melvero.mca.go.login.usecases.LoginUsecaseState.LoginErrorState
import com.melvero.mca.go.login.usecases.LoginUsecaseState.LoginMessageState
import com.melvero.mca.go.login.usecases.LoginUsecaseState.LoginOfflineState
import com.melvero.mca.go.login.usecases.LoginUsecaseState.LoginSubscribeErrorState
import com.melvero.mca.go.login.usecases.LoginSuccessState
import com.melvero.mca.go.login.usecases.LoginUsecase
import com.melvero.mca.go.login.usecases.LoginUsecaseState
import com.melvero.mca.go.login.usecases.PanicModeInitializationState
import com.melvero.mca.go.login.usecases.RecoverPasswordErrorState
import com.melvero.mca.go.login.usecases.RecoverPasswordSuccessState
import com.melvero.mca.go.login.usecases.RecoverPasswordUseCaseState
import com.melvero.mca.go.login.usecases.RecoverPasswordUsecase
import com.melvero.mca.go.login.usecases.SuccessInitializationState
import com.melvero.mca.go.utils.livedata.addObserverForever
import com.melvero.mca.go.utils.livedata.toSingleEvent

/**
 * The use cases are nullable vars because onCleared sets them to null. isPictureLoaded is read
 * only in init, where it gates the landing page.
 */
class LoginViewModel(
        var recoverPassword: RecoverPasswordUsecase?,
        var login: LoginUsecase?,
        var initialization: InitializationUsecase?,
        var inAppRegister: InAppRegisterUseCase?,
        var isPictureLoaded: Boolean)
    : ViewModel() {

    companion object {
        val TAG = LoginViewModel::class.java.simpleName

        /**
         * Only records an anonymous login with AnalyticsTracker. No view-model state changes here.
         */
        fun clearUserData() {
            AnalyticsTracker.trackAnonymousLogin()
        }

        /**
         * Each branch writes one value to mutableState, except a configuration state that arrives
         * while username is null.
         */
        fun handleLoginConfigurationState(model: LoginViewModel, state: LoginUsecaseState) {
            val message = "[handleLoginConfigurationState]: $state"
            when (state) {
                is LoginSubscribeErrorState -> {
                    // Goes through showLoginError, which builds ShowMessageState without the
                    // isAlert argument that showAlert passes.
                    model.showLoginError(state.code, state.message)
                }
                is LoginConfigurationState -> {
                    val code = state.code
                    val type = state.type
                    // The URL is always stored for showPendingUrl, but a configuration state is
                    // emitted only when username is set; with username null nothing is shown until
                    // showPendingUrl is called.
                    model.pendingUrl = state.url
                    model.username?.let {
                        // The state carries the view model's username, not the url just
                        // received in state.url.
                        model.mutableState.value = ShowFormattedErrorState(code, type, it)
                    }
                }
                is LoginErrorState -> {
                    model.mutableState.value = ShowAlertState(state.message)
                }
                is LoginSuccessState -> {
                    // Login success posts no state of its own; navigation is chosen by the panic
                    // flag, as for PanicModeInitializationState.
                    model.setPanicMode(state.isPanicMode)
                }
                is LoginMessageState -> {
                    model.mutableState.value = ShowPasswordErrorState(state.message)
                }
                // D2PGeoBlockedState and LoginOfflineState are matched by equality, not type, so
                // they are compared as single values.
                D2PGeoBlockedState ->{
                    model.showGeoBlocked()
                }
                LoginOfflineState ->{
                    model.showD2PWarning()
                }
            }
        }

        /**
         * A successful recovery becomes ShowStringErrorState built from its code and type. A
         * failed one becomes a plain ShowMessageState.
         */
        fun handleRecoverPasswordState(model: LoginViewModel, state: RecoverPasswordUseCaseState) {
            val message = "[handleRecoverPasswordState]: $state"
            when (state) {
                is RecoverPasswordSuccessState -> {
                    val code = state.code
                    val type = state.type
                    model.mutableState.value = ShowStringErrorState(code, type)
                }
                is RecoverPasswordErrorState -> {
                    model.showLoginError(state.code, state.message)
                }
            }
        }

        fun handleInitialisationState(model: LoginViewModel, state: InitializationUsecaseState) {
            val message = "[handleInitialisationState]: $state"

            // Initialization errors pass isAlert true. In-app registration results pass false.
            when (state) {
                is ErrorInitializationState -> model.showAlert(state.code, state.message, true)
                is SuccessInitializationState -> model.showInitialization()
                is PanicModeInitializationState -> model.setPanicMode(state.panicMode)
                is GeoBlockedInitializationState -> model.showGeoBlocked()
                is ConnectionErrorInitializationState -> model.showD2PWarning()
            }
        }


        fun handleInAppRegisterState(model: LoginViewModel, state: InAppRegisterUseCaseState) {
            val message = "[handleInAppRegisterState]: $state"
            when (state) {
                is InAppRegisterSuccessState -> {
                    // Success and error build the same ShowMessageState with isAlert false, so
                    // only code and message tell them apart.
                    model.showAlert(state.code, state.message, false)
                }

                is InAppRegisterErrorState -> model.showAlert(state.code, state.message, false)

                is InAppRegisterGoToWebState ->{
                    val operation = state.operation
                    val url = state.url
                    // Operation and url are forwarded unchanged.
                    model.mutableState.value = LoginStateGoToWebWithUrl(operation, url)
                }
            }
        }
    }

    var useLinkMethod: Boolean = false
    /**
     * Written from outside. When set, it becomes the third argument of ShowFormattedErrorState in
     * the configuration branch.
     */
    var username: String? = null
    /**
     * Private, yet the companion handler writes it, because a companion object may access its
     * class's private members. Nothing resets it, so it keeps the latest URL received.
     */
    private var pendingUrl: String? = null

    /**
     * Every helper and handler writes here through value, which LiveData accepts only on the main
     * thread. The companion also writes it directly, so it is not private.
     */
    val mutableState = MutableLiveData<LoginState?>()

    /**
     * Built once from mutableState, which is declared above it, so mutableState already exists
     * when this initializer runs.
     */
    val state: LiveData<LoginState?> = mutableState.toSingleEvent()

    /**
     * Each observer holds this model. These are vars so onCleared can drop them after detaching.
     */
    var loginObserver: Observer<LoginUsecaseState>? = LoginUsecaseObserver(this)

    var recoverPasswordObserver: Observer<RecoverPasswordUseCaseState>? = RecoverPasswordObserver(this)

    var initializationObserver: Observer<InitializationUsecaseState>? = LoginInitObserver(this)

    var inAppRegisterObserver: Observer<InAppRegisterUseCaseState>? = LoginInAppRegisterObserver(this)


    /**
     * For each use case the observer is removed only when both the observer and the use case are
     * still set. Removal must come before the references are nulled, or the observer could no
     * longer be detached.
     */
    override fun onCleared() {
        super.onCleared()
        loginObserver?.let { login?.let { loginLocal -> loginLocal.loginState?.removeObserver(it) } }
        login = null
        loginObserver = null
        recoverPasswordObserver?.let { recoverPassword?.let { recoverPasswordLocal -> recoverPasswordLocal.recoverPasswordState?.removeObserver(it) } }
        recoverPassword = null
        recoverPasswordObserver = null
        initializationObserver?.let { initialization?.let { initializationLocal -> initializationLocal.initializationState?.removeObserver(it) } }
        initialization = null
        initializationObserver = null
        inAppRegisterObserver?.let { inAppRegister?.let { inAppRegisterLocal -> inAppRegisterLocal.inAppRegisterState?.removeObserver(it) } }
        inAppRegister = null
        inAppRegisterObserver = null
        // Leaves null as the last state value after clearing.
        mutableState.value = null
    }

    /**
     * Does nothing when no URL is stored. The URL is not cleared, so each call posts
     * LoginStateGoToUrl again.
     */
    fun showPendingUrl() {
        pendingUrl?.let {
            mutableState.value = LoginStateGoToUrl(it)
        }
    }

    fun showLoading() {
        mutableState.value = LoginLoadingState
    }

    private fun showInitialization() {
        mutableState.value = ReadyState
    }

    fun reloadInitialization() {
        // Processing is posted first, so it shows even when initialization is null and nothing
        // else follows.
        mutableState.value = LoginProcessingState
        initialization?.let {
            // The observer is attached before invoke, so states the use case emits during invoke
            // already reach handleInitialisationState.
            initializationObserver?.let { observerLocal -> it.initializationState.addObserverForever(observerLocal) }
            it.invoke()
        }
    }

    private fun setPanicMode(isPanicMode: Boolean) {
        // For example, true posts NavigatePanicState and false posts NavigateHomeState.
        mutableState.value = if (isPanicMode) NavigatePanicState else NavigateHomeState
    }

    private fun showGeoBlocked() {
        mutableState.value = LoginStateGeoBlocked
    }

    private fun showD2PWarning() {
        mutableState.value = LoginStateD2PWarning
    }

    private fun showLoginError(code: Int, message: String?) {
        mutableState.value = ShowMessageState(code, message)
    }

    /**
     * Differs from showLoginError only in passing isAlert explicitly.
     */
    private fun showAlert(code: Int, message: String?, isAlert: Boolean) {
        mutableState.value = ShowMessageState(code, message, isAlert)
    }

    /**
     * Runs after every property initializer above it, so mutableState and the observers already
     * exist. No observer can be attached during construction, so the state starts with whichever
     * value is written last here.
     */
    init {
        showInitialization()

        // The landing page needs both the loaded picture and the configuration flag. With an empty
        // URL list, ReadyState stays in place.
        if (isPictureLoaded && PayTVConfiguration.isExternalLandingPageEnabled()) {
            val configuration: GvpConfigManager = GvpConfigManager.getInstance()
            val urls = configuration.gvpConfig.landingPageUrls
            if (urls.isNotEmpty()) {
                mutableState.value = ShowLandingState(urls)
            }
        }
    }

}
