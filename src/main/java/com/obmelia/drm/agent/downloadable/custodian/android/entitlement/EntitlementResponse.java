package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

/**
 * The server's answer an entitlement delegate hands back to the agent.
 */
public class EntitlementResponse {
    /**
     * Null until set; the setter and getter share the array without copying.
     */
    private byte[] entitlementResponseData;

    public byte[] getEntitlementResponseData() {
        return entitlementResponseData;
    }

    public void setEntitlementResponseData(byte[] data) {
        entitlementResponseData = data;
    }
}
