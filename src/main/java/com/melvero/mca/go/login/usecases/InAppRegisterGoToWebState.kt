/*
 * State telling the screen to open a web page for an operation.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.go.login.activities.LoginInAppWebActivity

class InAppRegisterGoToWebState(val operation: LoginInAppWebActivity.Operation, val url: String) : InAppRegisterUseCaseState()
