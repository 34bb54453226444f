package com.melvero.mca.go.common.pin

/**
 * Told how a parental PIN check ends: passed (or not needed), or skipped without checking.
 */
interface CheckPinResultListener {
    /**
     * Also called when no PIN check was needed.
     */
    fun onFinished()

    /**
     * Called when the check was skipped, not passed.
     */
    fun onPinSkipped()
}
