package com.melvero.mca.go.login.viewmodel

/**
 * Sealed, so every splash state is declared in this package.
 */
sealed class SplashState
