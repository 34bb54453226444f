package com.melvero.mca.go.login.usecases

import android.content.Context
import com.melvero.mca.go.common.usecases.UseCase
import com.melvero.mca.go.usecases.ManageInitialization

/**
 * Owns the start and login use cases of the application; each is built on first use and shared
 * until the application releases this provider.
 */
class UsecaseProvider(private val context: Context) {

    /**
     * Each provider receives this instance, so a use case being built can read the context and the
     * listener from it.
     */
    private val manageInitialization = lazy(ManageInitializationProvider(this))
    private val initialization = lazy(InitializationProvider(this))
    private val landing = lazy(LandingProvider(this))
    private val login = lazy(LoginProvider(this))
    private val recoverPassword = lazy(RecoverPasswordProvider(this))
    private val inAppRegister = lazy(InAppRegisterErrorProvider(this))

    val initializationUsecase: InitializationUsecase by initialization
    val landingUsecase: LandingUsecase by landing
    val loginUsecase: LoginUsecase by login
    val recoverPasswordUsecase: RecoverPasswordUsecase by recoverPassword
    val inAppRegisterUsecase: InAppRegisterUseCase by inAppRegister

    fun getContext(): Context = context

    /**
     * Built on the first call and then the same object for the life of this provider; dispose does
     * not clear it.
     */
    fun getListener(): ManageInitialization = manageInitialization.value

    /**
     * Clears the use cases built so far; the ones never used are not built for it.
     */
    fun dispose() {
        // Only the five use cases listed here are cleared, and each has to be a UseCase to be in
        // this list.
        listOf<Lazy<UseCase>>(initialization, landing, login, recoverPassword, inAppRegister)
                .filter { it.isInitialized() }
                .forEach { it.value.onClear() }
    }
}
