/*
 * Routes each native method of CustodianContextDelegate to a static method of
 * CustodianNativeStandIn, so the agent runs under Robolectric without its native library. The
 * static natives (device ID, initialization, version info, technology check) and the instance
 * natives (context open and release, handoff delegate, options, content info, rights) all forward
 * to the same static methods. Any state shared between these calls lives in
 * CustodianNativeStandIn, not in this shadow.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeVersionInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Binds the agent's native methods to its native-library stand-in (stubs/.../CustodianNativeStandIn),
 * as JNI would bind them to the .so; the natives not listed keep Robolectric's default (nothing).
 */
@Implements(CustodianContextDelegate.class)
public class ShadowCustodianContextDelegate {

    @Implementation
    protected static String nGetUniqueDeviceID() {
        return CustodianNativeStandIn.getUniqueDeviceID();
    }

    @Implementation
    protected static int nInitialize(String isPath, String ispPath, String deviceId, int[] technologies, byte[] activationData,
                                     int[] pkiTypes, byte[][] pkiValues, String sdkVersion, String sdkVersionName,
                                     String packageName, boolean enableWidevinePrivacyMode) {
        // Only deviceId, technologies and activationData are passed on; the paths, PKI data, SDK
        // strings, package name and privacy flag are dropped, so they cannot change the result.
        return CustodianNativeStandIn.initialize(deviceId, technologies, activationData);
    }

    @Implementation
    protected static void nGetVersionInfo(NativeVersionInfo info) {
        CustodianNativeStandIn.getVersionInfo(info);
    }

    @Implementation
    protected static boolean nIsDRMTechnologyEnabled(int drmTech) {
        return CustodianNativeStandIn.isDRMTechnologyEnabled(drmTech);
    }

    /**
     * An instance method, like the real native; the database directory and technologies are
     * ignored, and the handle comes from openContext alone.
     */
    @Implementation
    protected long nOpenContext(String databaseDirectory, int[] technologies) {
        return CustodianNativeStandIn.openContext();
    }

    @Implementation
    protected void nRelease(long context) {
        CustodianNativeStandIn.release(context);
    }

    @Implementation
    protected long nGetCustodianContextPointer(long contextPointer) {
        return CustodianNativeStandIn.getCustodianContextPointer(contextPointer);
    }

    @Implementation
    protected void nSetEntitlementHandoffDelegate(long context, NativeEntitlementHandoffDelegate delegate) {
        CustodianNativeStandIn.setEntitlementHandoffDelegate(context, delegate);
    }

    @Implementation
    protected void nSetEntitlementOptions(long context, EntitlementOptions options) {
        CustodianNativeStandIn.setEntitlementOptions(context, options);
    }

    @Implementation
    protected NativeContentInfo nGetContentInfo(long contextPointer) {
        return CustodianNativeStandIn.getContentInfo(contextPointer);
    }

    @Implementation
    protected int nAcquireRights(long contextPointer) {
        // The int result of CustodianNativeStandIn is passed back unchanged, so any status the
        // test needs must be set there.
        return CustodianNativeStandIn.acquireRights(contextPointer);
    }

    @Implementation
    protected int nDeleteRights(long contextPointer) {
        return CustodianNativeStandIn.deleteRights(contextPointer);
    }
}
