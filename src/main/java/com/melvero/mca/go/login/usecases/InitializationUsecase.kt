/*
 * Contract for an initialization use case that is run by invoking it and reports its progress as
 * observable state.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import com.melvero.mca.go.common.usecases.UseCase

interface InitializationUsecase : UseCase {

    val initializationState: LiveData<InitializationUsecaseState>

    operator fun invoke()
}
