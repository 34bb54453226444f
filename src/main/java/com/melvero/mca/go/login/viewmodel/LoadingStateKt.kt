/*
 * Reports whether a login state is one of three loading-type states.
 */
package com.melvero.mca.go.login.viewmodel

fun LoginState.isLoadingState() = when (this) {
    LoginLoadingState,
    LoginProcessingState,
    LoginWaitingState -> true
    else -> false
}
