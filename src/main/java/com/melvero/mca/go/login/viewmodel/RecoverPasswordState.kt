package com.melvero.mca.go.login.viewmodel

/**
 * Login state for password recovery.
 */
class RecoverPasswordState(val useLinkMethod: Boolean): LoginState()
