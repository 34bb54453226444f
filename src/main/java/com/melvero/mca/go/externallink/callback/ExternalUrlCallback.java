package com.melvero.mca.go.externallink.callback;

/**
 * Exactly one of the two methods is called for each external URL request.
 */
public interface ExternalUrlCallback {
    /**
     * Called to return the external URL
     */
    void onUrlReady(String externalUrl);

    /**
     * Callback for when the external URL could not be obtained
     */
    void onFailure();
}
