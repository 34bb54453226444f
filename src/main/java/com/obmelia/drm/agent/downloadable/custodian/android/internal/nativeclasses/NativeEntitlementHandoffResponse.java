package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

/**
 * The server answer handed back to native code for an entitlement request.
 */
public class NativeEntitlementHandoffResponse {
    /**
     * Null until set; whatever array was stored last is handed back, uncopied.
     */
    private byte[] _entitlementResponseData;

    public byte[] getEntitlementResponseData() {
        return _entitlementResponseData;
    }

    public void setEntitlementResponseData(byte[] data) {
        _entitlementResponseData = data;
    }
}
