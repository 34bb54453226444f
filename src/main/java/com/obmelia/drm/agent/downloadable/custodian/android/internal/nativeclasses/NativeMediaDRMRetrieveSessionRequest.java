package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;

/**
 * Native code asks for the platform DRM session of one technology (ordinal).
 */
public class NativeMediaDRMRetrieveSessionRequest {
    public int _drmTechnology;

    public DRMTechnology getDRMTechnology() {
        // A fresh request maps to WIDEVINE, since the field defaults to 0.
        return DRMTechnology.values()[_drmTechnology];
    }
}
