package com.obmelia.drm.agent.downloadable.custodian.android.internal.storage;

// Persistent license storage. Without it, licenses are requested
// as streaming (non-persistent) licenses.
public interface LicenseCallback
{
    /**
     * licenseId is the key set ID returned by provideKeyResponse.
     */
    void storeLicense(byte [] keyId, byte [] licenseId) ;
    StoredLicense findLicense(byte [] keyId) ;
    void onLicenseReleased(byte [] licenseId) ;

    public final class StoredLicense
    {
        public byte [] keyId ;
        /**
         * The field is named sessionId but holds the key set ID passed to restoreKeys.
         */
        public byte [] sessionId ; 				// This is the keyset ID
    }
}
