package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

/**
 * Device status filled in by native code.
 */
public class NativeDeviceResult {
    /**
     * Written by native code; stays 0 if native code never sets it.
     */
    public int _deviceStatus;
}
