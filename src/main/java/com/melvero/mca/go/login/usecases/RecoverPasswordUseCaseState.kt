package com.melvero.mca.go.login.usecases

import pe.movistar.go.R

/**
 * Sealed, so the recover password states are a closed set.
 */
sealed class RecoverPasswordUseCaseState

/**
 * The recovery e-mail was sent; [code] and [type] are the title and the message of the notice.
 */
class RecoverPasswordSuccessState : RecoverPasswordUseCaseState() {
    val code: Int = R.string.login_recover_pass_dialog_title
    val type: Int = R.string.login_recover_pass_success_message
}

/**
 * The recovery failed; the message is shown in a dialog titled [code].
 */
class RecoverPasswordErrorState(val message: String) : RecoverPasswordUseCaseState() {
    val code: Int = R.string.login_error_dialog_title
}
