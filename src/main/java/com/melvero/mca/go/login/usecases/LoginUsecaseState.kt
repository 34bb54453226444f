package com.melvero.mca.go.login.usecases

import pe.movistar.go.R

/**
 * Sealed, so every login state is known here and a when over it can be exhaustive.
 */
sealed class LoginUsecaseState {

    /**
     * Signed in, but the service is not available in this country: only the downloads can be used.
     */
    object D2PGeoBlockedState : LoginUsecaseState()

    /**
     * Signed in without a connection: only the downloads can be used.
     */
    object LoginOfflineState : LoginUsecaseState()

    /**
     * An error whose message is shown in a dialog.
     */
    class LoginErrorState(val message: String) : LoginUsecaseState()

    /**
     * A generic or connection error, shown in a dialog titled [code].
     */
    class LoginSubscribeErrorState(val message: String) : LoginUsecaseState() {
        val code: Int = R.string.login_error_dialog_title
    }

    /**
     * The server's message for a wrong user name or password.
     */
    class LoginMessageState(val message: String?) : LoginUsecaseState()

    /**
     * The user has to register through the single sign-on page at [url] first; [code] and [type]
     * are the title and the message of the notice.
     */
    class LoginConfigurationState(val url: String?) : LoginUsecaseState() {
        val code: Int = R.string.login_error_dialog_title
        val type: Int = R.string.login_sso_register_message
    }
}
