package com.melvero.mca.go.eventbus.dispatchers

/**
 * Posted as-is by PlayableItemDispatcher.loadWifiError. The type alone is the signal.
 */
object D2PWifiError
