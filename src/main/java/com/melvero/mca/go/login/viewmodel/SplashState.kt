package com.melvero.mca.go.login.viewmodel

/**
 * Sealed, so every splash state is declared in this package.
 */
sealed class SplashState

object PermissionCheckState : SplashState()

object LoadingState : SplashState()

/** An error dialog with a title resource and a message. */
class DialogState(val title: Int, val message: String) : SplashState()

object HomeState : SplashState()

object PanicModeState : SplashState()

object MyTVState : SplashState()

object NoNetworkState : SplashState()

object GeoBlockedState : SplashState()
