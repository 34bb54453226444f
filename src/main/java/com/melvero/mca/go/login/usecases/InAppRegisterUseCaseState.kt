package com.melvero.mca.go.login.usecases

import pe.movistar.go.R

/**
 * Sealed, so every state must be declared in this module and a when over it can be exhaustive.
 */
sealed class InAppRegisterUseCaseState

/**
 * Registration ended without a page to open; the message is shown in a dialog titled [code].
 */
class InAppRegisterSuccessState(val message: String) : InAppRegisterUseCaseState() {
    val code: Int = R.string.login_error_dialog_title
}

/**
 * Registration could not start; the message is shown in a dialog titled [code].
 */
class InAppRegisterErrorState(val message: String) : InAppRegisterUseCaseState() {
    val code: Int = R.string.login_error_dialog_title
}
