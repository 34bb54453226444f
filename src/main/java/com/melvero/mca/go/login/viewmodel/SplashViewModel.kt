/*
 * Moves the splash screen through states published to the view, starting at the permission check.
 * checkGVP shows loading, then subscribes to and runs the initialization use case. Its result maps
 * to an error dialog, panic or home, no-network or geo-blocked, and success passes to
 * startLanding. startLanding either runs the landing use case, whose outcome sets the pictures
 * flag for login, or goes straight to login. The observers are kept as fields so that onCleared
 * can remove them from both use cases.
 */
package com.melvero.mca.go.login.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.go.login.usecases.ConnectionErrorInitializationState
import com.melvero.mca.go.login.usecases.ErrorInitializationState
import com.melvero.mca.go.login.usecases.GeoBlockedInitializationState
import com.melvero.mca.go.login.usecases.InitializationUsecase
import com.melvero.mca.go.login.usecases.InitializationUsecaseState
import com.melvero.mca.go.login.usecases.LandingUsecase
import com.melvero.mca.go.login.usecases.LandingUsecaseState
import com.melvero.mca.go.login.usecases.PanicModeInitializationState
import com.melvero.mca.go.login.usecases.SuccessInitializationState
import com.melvero.mca.go.utils.livedata.addObserverForever
import com.melvero.mca.go.utils.livedata.toSingleEvent

class SplashViewModel(
        private val initializationUsecase: InitializationUsecase,
        private val landingUsecase: LandingUsecase
) : ViewModel() {

    /**
     * Only this class writes to it, and the view reads it through state, which toSingleEvent
     * builds.
     */
    private val mutableState = MutableLiveData<SplashState>()
    val state: LiveData<SplashState> = mutableState.toSingleEvent()

    private val initializationObserver: Observer<InitializationUsecaseState>
    private val landingObserver: Observer<LandingUsecaseState>

    companion object {
        private val TAG = SplashViewModel::class.java.simpleName

        // Called from initializationObserver. Each result either sets a final splash state or, on
        // success, hands over to startLanding, which then sets the loading or login state.
        private fun handleConfigurationState(model: SplashViewModel, u: InitializationUsecaseState) {
            when (u) {
                is ErrorInitializationState -> {
                    model.mutableState.value = DialogState(u.code, u.message)
                }
                is SuccessInitializationState -> {
                    model.startLanding()
                }
                is PanicModeInitializationState -> {
                    // A panicMode of true shows the panic screen, and false continues to home.
                    val state = if (u.panicMode) PanicModeState else HomeState
                    model.mutableState.value = state
                }
                is ConnectionErrorInitializationState -> {
                    model.mutableState.value = NoNetworkState
                }
                is GeoBlockedInitializationState -> {
                    model.mutableState.value = GeoBlockedState
                }
            }
        }

        private fun handleLandingState(model: SplashViewModel, u: LandingUsecaseState) {
            // Pictures count as loaded only when the landing result is exactly
            // LANDING_UC_STATE_SUCCESS; any other result still goes to login.
            model.mutableState.value =
                        SplashStateGoToLogin(u == LandingUsecaseState.LANDING_UC_STATE_SUCCESS)
        }
    }

    init {
        // Null emissions return early from the lambda, so the handlers only ever receive non-null
        // states.
        initializationObserver = Observer { handleConfigurationState(this, it ?: return@Observer) }
        landingObserver = Observer { handleLandingState(this, it ?: return@Observer) }
        mutableState.value = PermissionCheckState
    }

    /**
     * Removes the observers that addObserverForever added, so the use cases stop calling into this
     * view model once it is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        removeObservers()
    }

    fun removeObservers() {
        initializationUsecase.initializationState.removeObserver(initializationObserver)
        landingUsecase.landingState.removeObserver(landingObserver)
    }

    fun onAlertDismiss() {
        mutableState.value = MyTVState
    }

    /**
     * The subscription is made before invoke so that the first result the use case emits is
     * observed.
     */
    fun checkGVP() {
        mutableState.value = LoadingState
        with(initializationUsecase) {
            initializationState.addObserverForever(initializationObserver)
            invoke()
        }
    }

    fun startLanding() {
        // Without an external landing page there is nothing to load, so login starts with
        // picturesLoaded false, the same flag a failed landing produces.
        val isExternal = GvpConfigManager.isExternalLandingPageEnabled()
        if (isExternal) {
            mutableState.value = LoadingState
            with(landingUsecase) {
                landingState.addObserverForever(landingObserver)
                invoke()
            }
        } else {
            mutableState.value = SplashStateGoToLogin(false)
        }
    }
}
