/*
 * Splash state that leads to login, with a flag that says whether the landing pictures loaded.
 */
package com.melvero.mca.go.login.viewmodel

class SplashStateGoToLogin(
        val picturesLoaded: Boolean
) : SplashState()
