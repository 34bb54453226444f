package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

/**
 * The platform DRM session id handed back to native code.
 */
public class NativeMediaDRMRetrieveSessionResponse {
    /**
     * Null until set; the id array is held without copying.
     */
    public byte[] _mediaDRMSessionId;
}
