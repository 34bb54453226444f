/*
 * Initialization result with one flag that selects panic or home navigation.
 */
package com.melvero.mca.go.login.usecases

class PanicModeInitializationState(val panicMode : Boolean) : InitializationUsecaseState()
