package com.melvero.mca.go.data.download

import android.util.Log

private const val TAG = "Downloads"

/** Debug line of the download pipeline. */
internal fun logD(message: String) {
    Log.d(TAG, message)
}

/** Warning of the download pipeline. */
internal fun logW(message: String) {
    Log.w(TAG, message)
}

/**
 * Without a distinct JVM name this extension and logD(String) would compile to the same static
 * signature and clash.
 */
@JvmName("logDReceiver")
internal fun String.logD() = logD(this)
