package com.melvero.mca.go.login.usecases

/**
 * Two outcomes of the landing preload: error or success.
 */
sealed class LandingUsecaseState {
    object LANDING_UC_STATE_ERROR : LandingUsecaseState()
    object LANDING_UC_STATE_SUCCESS : LandingUsecaseState()
}
