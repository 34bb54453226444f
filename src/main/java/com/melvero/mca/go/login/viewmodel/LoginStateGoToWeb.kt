/*
 * Login state that opens the in-app web screen for an operation.
 */
package com.melvero.mca.go.login.viewmodel

import com.melvero.mca.go.login.activities.LoginInAppWebActivity

class LoginStateGoToWeb(val operation: LoginInAppWebActivity.Operation) : LoginState()
