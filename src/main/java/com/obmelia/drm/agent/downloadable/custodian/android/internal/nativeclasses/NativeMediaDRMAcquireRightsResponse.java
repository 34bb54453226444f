package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

/**
 * Result of a platform rights acquisition handed back to native code.
 */
public class NativeMediaDRMAcquireRightsResponse {
    /**
     * Defaults to 0 until assigned; its codes are not defined in this class.
     */
    public int _result;
}
