package com.obmelia.drm.agent.downloadable.custodian.android.internal;

/**
 * DRM schemes of an entitlement request; the ordinals are the request's key types.
 */
public enum DrmScheme {
    /**
     * Order must match the first two NativeEntitlementHandoffRequest.KeyType constants.
     */
    WIDEVINE,
    PLAYREADY
}
