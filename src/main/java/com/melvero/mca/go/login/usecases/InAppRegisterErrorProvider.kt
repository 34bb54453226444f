/*
 * Creates the in-app registration use case, resolving the generic error message from resources
 * when invoked.
 */
package com.melvero.mca.go.login.usecases

import pe.movistar.go.R
import java.lang.ref.WeakReference

class InAppRegisterErrorProvider(private val usecase: UsecaseProvider) : () -> InAppRegisterUseCase {

    override fun invoke(): InAppRegisterUseCase {
        val errorMessage = usecase.getContext().getString(R.string.generic_error_message)
        // A WeakReference keeps the use case from holding the context alive.
        return InAppRegisterUseCaseImpl(WeakReference(usecase.getContext()), errorMessage)
    }
}
