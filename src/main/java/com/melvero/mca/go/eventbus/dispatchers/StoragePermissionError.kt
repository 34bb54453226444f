package com.melvero.mca.go.eventbus.dispatchers

/**
 * Posted as-is by D2PDispatcher.onStoragePermissionError. The type alone is the signal.
 */
object StoragePermissionError
