package com.melvero.mca.go.eventbus.dispatchers

/**
 * Posted as-is by PlayableItemDispatcher.loadStoragePermissionError. The type alone is the signal.
 */
object StoragePermissionError
