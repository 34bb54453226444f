package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

/**
 * What an entitlement request asks the server for; ordinals are exchanged with native code.
 */
public enum EntitlementRequestType {
    /**
     * Native code sends these indices; reordering or inserting constants changes what each number
     * means.
     */
    WIDEVINE_ACQUIRE_LICENSE,
    WIDEVINE_GET_DEVICE_CERTIFICATE,
    WIDEVINE_GET_SERVER_CERTIFICATE,
    WIDEVINE_REMOVE_LICENSE,
    PLAYREADY_ACQUIRE_LICENSE,
    PLAYREADY_ACQUIRE_ROOT_LICENSE,
    PLAYREADY_GET_SECURE_CLOCK,
    PLAYREADY_UPDATE_REVOCATION_DATA
}
