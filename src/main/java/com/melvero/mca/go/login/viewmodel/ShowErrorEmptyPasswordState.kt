package com.melvero.mca.go.login.viewmodel

import pe.movistar.go.R

/**
 * "Show empty password error" state.
 */
class ShowErrorEmptyPasswordState : LoginState() {
    /**
     * Holds a string resource ID, not text, so it must be resolved against a Context before it is
     * shown; the value is fixed for every instance.
     */
    val errorMessage: Int = R.string.login_empty_pass_dialog_message
}
