/*
 * logd writes under a given tag; logDebug and logError write under TAG at debug and error level.
 */
package com.melvero.mca.go.login.usecases

import android.util.Log

internal const val TAG = "LoginUsecase"

internal inline fun logd(tag: String, message: () -> String) {
    Log.d(tag, message())
}

internal fun logDebug(message: String) {
    Log.d(TAG, message)
}

internal fun logError(message: String) {
    Log.e(TAG, message)
}
