package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;

/**
 * A key of content protected with a platform (MediaDrm) technology: the technology ordinal and the
 * key material.
 */
public class NativeMediaDRMKey {
    public int _drmTechnology;
    public byte[] _keyMaterial;

    public DRMTechnology getDRMTechnology() {
        // Maps the ordinal through DRMTechnology.values(); a value outside 0 to 4 throws.
        return DRMTechnology.values()[_drmTechnology];
    }

    public byte[] getKeyMaterial() {
        return _keyMaterial;
    }
}
