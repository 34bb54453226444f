/*
 * Login state that opens the in-app web screen for an operation and URL.
 */
package com.melvero.mca.go.login.viewmodel

import com.melvero.mca.go.login.activities.LoginInAppWebActivity

class LoginStateGoToWebWithUrl(val operation: LoginInAppWebActivity.Operation, val url: String) : LoginState()
