package com.obmelia.drm.agent.downloadable.custodian.android;

import java.util.Date;

/**
 * Rights of the content open in a player or download manager: status, validity window (null when
 * not set), licence acquisition URL and expiry rules.
 */
public class ContentInfo {
    /**
     * Starts as UNKNOWN, so an unfilled ContentInfo still has a status; the other fields default
     * to null, 0 and false.
     */
    public RightsStatus mRightsStatus = RightsStatus.UNKNOWN;
    public Date mRightsStartTime;
    public Date mRightsEndTime;
    public String mLicenseAcquisitionURL;
    public long mExpirationInterval;
    public boolean mRightsExpireAfterFirstUse;

    @Override
    public String toString() {
        // Unset times and URL print as null; string concatenation does not throw on them.
        return "ContentInfo{status=" + mRightsStatus + ", start=" + mRightsStartTime + ", end=" + mRightsEndTime
                + ", laUrl=" + mLicenseAcquisitionURL + ", interval=" + mExpirationInterval
                + ", afterFirstUse=" + mRightsExpireAfterFirstUse + "}";
    }
}
