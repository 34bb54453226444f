/*
 * Creates the password recovery use case, holding the provider's context only weakly.
 */
package com.melvero.mca.go.login.usecases

import java.lang.ref.WeakReference

class RecoverPasswordProvider(private val usecase: UsecaseProvider) : () -> RecoverPasswordUsecase {

    override fun invoke(): RecoverPasswordUsecase {
        return RecoverPasswordUsecaseImpl(WeakReference(usecase.getContext()))
    }
}
