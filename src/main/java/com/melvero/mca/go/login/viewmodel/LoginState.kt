package com.melvero.mca.go.login.viewmodel

import pe.movistar.go.R

/**
 * What the login screen shows. Sealed, so every login state is declared in this package.
 */
sealed class LoginState

/** The form is ready for input. */
object ReadyState : LoginState()

/** Work in progress: the form is covered and the spinner shows. */
object LoginLoadingState : LoginState()
/**
 * These objects carry no data, so one shared instance is used each time and when-branches match
 * them by identity.
 */
object LoginProcessingState : LoginState()
object LoginWaitingState : LoginState()

/** The landing pager over the form, one page per image url. */
class ShowLandingState(val urls: Array<String>) : LoginState()

object HideLandingState : LoginState()

/** An error dialog titled [title]. */
class ShowAlertState(val message: String?) : LoginState() {
    /**
     * Every alert has the same title. Only the message changes, and it may be null.
     */
    val title: Int = R.string.login_error_dialog_title
}

/** An error shown under the user name field. */
class ShowUsernameErrorState(val errorMessage: String) : LoginState()

/** An error shown under the password field, such as the server's wrong password message. */
class ShowPasswordErrorState(val errorMessage: String?) : LoginState()

/** A dialog whose message is [messageRes] formatted with the user name. */
class ShowFormattedErrorState(val titleRes: Int, val messageRes: Int, val username: String) : LoginState()

/** The registration or recovery page can't be opened; [debugInfo] goes to analytics. */
class ShowRegistrationErrorState(val messageRes: Int, val url: String?, val debugInfo: String, val messageArg: String = "") : LoginState() {
    /**
     * Same fixed title as ShowAlertState. messageArg defaults to empty, so callers can leave it
     * out.
     */
    val titleRes: Int = R.string.login_error_dialog_title
}

/** A dialog with a title and a message from resources. */
class ShowStringErrorState(val titleRes: Int, val messageRes: Int) : LoginState()

/** A dialog with a message; with [hasCallback], closing it runs the initialization again. */
class ShowMessageState(val titleRes: Int, val message: String?, val hasCallback: Boolean = false) : LoginState()

/** The device has to be registered at [formatArg] before the password can be recovered. */
class ShowDeviceRegistrationState(val formatArg: String?) : LoginState() {
    /**
     * Title and message are fixed. Only the format argument changes, and it may be null.
     */
    val titleRes: Int = R.string.login_recover_pass_dialog_title
    val messageRes: Int = R.string.login_device_registration_message
}

/** Opens the url in the browser. */
class LoginStateGoToUrl(val url: String) : LoginState()

/**
 * Navigation states carry no data, because the type alone names the destination.
 */
object NavigateHomeState : LoginState()
object NavigatePanicState : LoginState()
object NavigateMyTvD2pState : LoginState()
object NavigateCatchupState : LoginState()

/** The service is not available in this country: a dialog leads to the downloads. */
object LoginStateGeoBlocked : LoginState()

/** No connection: a dialog leads to the downloads. */
object LoginStateD2PWarning : LoginState()
