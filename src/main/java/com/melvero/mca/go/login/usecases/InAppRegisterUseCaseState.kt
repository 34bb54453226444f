package com.melvero.mca.go.login.usecases

/**
 * Sealed, so every state must be declared in this module and a when over it can be exhaustive.
 */
sealed class InAppRegisterUseCaseState
