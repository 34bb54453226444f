package com.sytaren.client.api;

/**
 * Callbacks for the install referrer connection; the connection class calls them after updating
 * the client's fields.
 */
public interface InstallReferrerStateListener {
    /** Called when the connection to the referrer service is lost. */
    public void onDisconnected();
    /** Called with the result code once the service connection is set up. */
    public void onSetupFinished(int responseCode);

}
