package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

/**
 * Version of the native core, filled in by native code.
 */
public class NativeVersionInfo {
    /**
     * All three stay null if native code does not fill them.
     */
    public String mCoreAPIVersion;
    public String mCoreAPIBuildRevision;
    public String mCoreAPIBuildDate;
}
