package com.melvero.mca.go.eventbus.dispatchers

/**
 * Posted as-is by PlayableItemDispatcher.loadSizeError. The type alone is the signal.
 */
object D2PSizeError
