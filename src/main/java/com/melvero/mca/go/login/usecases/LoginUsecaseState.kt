package com.melvero.mca.go.login.usecases

/**
 * Sealed, so every login state is known here and a when over it can be exhaustive.
 */
sealed class LoginUsecaseState
