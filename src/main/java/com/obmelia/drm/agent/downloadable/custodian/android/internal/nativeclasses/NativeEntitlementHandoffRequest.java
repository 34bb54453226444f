package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

/**
 * An entitlement request filled in by native code (or by initialize): its type, the kind of key
 * it is for, the server URL and the body.
 */
public class NativeEntitlementHandoffRequest {

    /** Kind of key a request is for; the first two ordinals are those of internal.DrmScheme. */
    public enum KeyType {
        WIDEVINE,
        PLAYREADY,
        AES_128_KEY_URL
    }

    private int _entitlementRequestType;
    private int _keyType;
    private String _url;
    private byte[] _entitlementRequestData;

    /**
     * Overwrites all four fields; the array is stored without copying.
     */
    public void initialize(int entitlementRequestType, int keyType, String url, byte[] entitlementRequestData) {
        _entitlementRequestType = entitlementRequestType;
        _keyType = keyType;
        _url = url;
        _entitlementRequestData = entitlementRequestData;
    }

    public EntitlementRequestType getEntitlementRequestType() {
        // No range check: an index outside EntitlementRequestType throws
        // ArrayIndexOutOfBoundsException.
        return EntitlementRequestType.values()[_entitlementRequestType];
    }

    public KeyType getKeyType() {
        // The same holds for keyType; 0 and 1 map to WIDEVINE and PLAYREADY.
        return KeyType.values()[_keyType];
    }

    public String getURL() {
        return _url;
    }

    public byte[] getEntitlementRequestData() {
        return _entitlementRequestData;
    }
}
