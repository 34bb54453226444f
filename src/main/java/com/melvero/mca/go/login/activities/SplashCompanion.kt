/*
 * Empty class whose private constructor stops it from being instantiated from outside.
 */
package com.melvero.mca.go.login.activities

class SplashCompanion private constructor()
