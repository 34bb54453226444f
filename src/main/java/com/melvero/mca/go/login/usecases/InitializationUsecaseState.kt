package com.melvero.mca.go.login.usecases

/**
 * Usecase state object
 */
sealed class InitializationUsecaseState
