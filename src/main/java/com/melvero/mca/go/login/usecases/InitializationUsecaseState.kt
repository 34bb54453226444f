package com.melvero.mca.go.login.usecases

import pe.movistar.go.R

/**
 * Usecase state object
 */
sealed class InitializationUsecaseState

/**
 * The session holds no user: the landing and then the login screen follow.
 */
object SuccessInitializationState : InitializationUsecaseState()

/**
 * The session could not be had; the message is shown in an error dialog titled [code].
 */
class ErrorInitializationState(val message: String) : InitializationUsecaseState() {
    val code: Int = R.string.login_error_dialog_title
}

/**
 * No connection: only the downloads can be used.
 */
object ConnectionErrorInitializationState : InitializationUsecaseState()

/**
 * The service is not available in this country: only the downloads can be used.
 */
object GeoBlockedInitializationState : InitializationUsecaseState()
