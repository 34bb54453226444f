package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import com.melvero.mca.go.common.usecases.UseCase

/**
 * Calling the use case asks the server to send the password recovery e-mail (with a link when
 * useLinkMethod is set); the outcome arrives through recoverPasswordState.
 */
interface RecoverPasswordUsecase : UseCase {

    /**
     * The result of each invoke arrives here, not as a return value.
     */
    val recoverPasswordState: LiveData<RecoverPasswordUseCaseState>

    operator fun invoke(username: String, useLinkMethod: Boolean)
}
