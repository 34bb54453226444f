package com.melvero.mca.go.login.viewmodel

import pe.movistar.go.R

/**
 * "Show empty username error" state.
 */
class ShowErrorUsernameState : LoginState() {
    /**
     * A string resource ID, fixed per instance, that the view resolves to text before showing it
     * in the empty-username dialog.
     */
    val errorMessage: Int = R.string.login_empty_username_dialog_message
}
