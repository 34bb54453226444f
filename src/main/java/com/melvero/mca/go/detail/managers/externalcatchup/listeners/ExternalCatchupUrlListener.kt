package com.melvero.mca.go.detail.managers.externalcatchup.listeners

/**
 * Listener to get notified of the external catch-up url.
 */
interface ExternalCatchupUrlListener {
    /**
     * Notify when the external catch-up url could not be loaded.
     */
    fun onExternalCatchupUrlError()

    /**
     * Notify when the external catch-up url has been loaded.
     *
     * @param externalUrl The retrieved url.
     */
    fun onExternalCatchupUrlSuccess(externalUrl: String?)
}
