package com.melvero.mca.go.login.usecases

/**
 * Sealed, so the recover password states are a closed set.
 */
sealed class RecoverPasswordUseCaseState
