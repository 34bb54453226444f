package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import com.melvero.mca.go.common.usecases.UseCase

/**
 * Calling the use case signs in with a user name and a password; the outcome arrives through
 * loginState.
 */
interface LoginUsecase : UseCase {

    /**
     * The result of each invoke arrives here, not as a return value.
     */
    val loginState: LiveData<LoginUsecaseState>

    operator fun invoke(username: String, password: String)
}
