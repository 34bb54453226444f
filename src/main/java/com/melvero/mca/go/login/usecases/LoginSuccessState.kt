/*
 * Login success state carrying whether the panic mode is active.
 */
package com.melvero.mca.go.login.usecases

class LoginSuccessState(val isPanicMode: Boolean) : LoginUsecaseState()
