package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

/**
 * A content key native code holds for the open context: its DRM technology ordinal and key material.
 */
public class NativeCustodianKey {
    /**
     * An ordinal of DRMTechnology; this class does not range-check it.
     */
    public int _drmTechnology;
    public byte[] _keyMaterial;
}
