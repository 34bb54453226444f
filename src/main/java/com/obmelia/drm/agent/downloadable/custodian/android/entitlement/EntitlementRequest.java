package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

/**
 * A request the agent hands to an entitlement delegate: the server URL and the body to send (null
 * for a GET).
 */
public class EntitlementRequest {
    private final String serverURL;
    /**
     * The array is kept, not copied; the getter returns the same instance, so a change to it is
     * seen by both holders.
     */
    private final byte[] entitlementRequestData;

    public EntitlementRequest(String serverURL, byte[] entitlementRequestData) {
        this.serverURL = serverURL;
        this.entitlementRequestData = entitlementRequestData;
    }

    public String getServerURL() {
        return serverURL;
    }

    public byte[] getEntitlementRequestData() {
        return entitlementRequestData;
    }
}
