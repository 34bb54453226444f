package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

/**
 * Rights of the open content as native code reports them: the RightsStatus ordinal, times in
 * seconds since the epoch (0 = not set), licence acquisition URL and expiry rules.
 */
public class NativeContentInfo {
    /**
     * An index into RightsStatus.values(); the fields are public and non-final because native code
     * writes them.
     */
    public int _rightsStatus;
    public long _rightsStartTime;
    public long _rightsEndTime;
    public String _licenseAcquisitionURL;
    public long _expirationInterval;
    public boolean _rightsExpireAfterFirstUse;
}
