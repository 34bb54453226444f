/*
 * Declares an invokable registration use case that exposes its progress as observable state.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import com.melvero.mca.go.common.usecases.UseCase

interface InAppRegisterUseCase : UseCase {
    val inAppRegisterState: LiveData<InAppRegisterUseCaseState>

    operator fun invoke()
}
