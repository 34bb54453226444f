package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.EntitlementRequestType;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeVersionInfo;
import com.telvinex.VOOSMPStreamingDownloaderImpl.VOOSMPStreamingDownloaderImpl;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/*
 * Stand-in for the DRM agent's native library (libcustodian-player-android*.so and its DRM plug-in
 * voDRM_ObmeLia, device components not in the tree): a plain stand-in that lets the agent's Java side
 * run. It keeps one record per opened context; a rights acquisition or deletion is handed, as the
 * native core does, to the entitlement handoff delegate registered for the context (which sends it to
 * the licence server the app configured), and the context's rights follow the answer. It decrypts
 * nothing. CustodianContextDelegate's native methods reach it through the test shadow
 * ShadowCustodianContextDelegate (Robolectric); the streaming downloader stand-in reaches it as its
 * DRM plug-in.
 */
public final class CustodianNativeStandIn {

    private static final AtomicLong NEXT_CONTEXT = new AtomicLong(0x1000);
    private static final Map<Long, Context> CONTEXTS = new ConcurrentHashMap<>();
    private static volatile String deviceId;

    static {
        VOOSMPStreamingDownloaderImpl.registerDrmPlugin("voDRM_ObmeLia", new VOOSMPStreamingDownloaderImpl.DrmPlugin() {
            @Override
            public int acquireRights(long context) {
                return CustodianNativeStandIn.acquireRights(context);
            }

            @Override
            public void contentOpened(long context, boolean protectedContent) {
                CustodianNativeStandIn.contentOpened(context, protectedContent);
            }
        });
    }

    private CustodianNativeStandIn() {
    }

    /** One opened agent context. */
    static final class Context {
        final long pointer;
        volatile NativeEntitlementHandoffDelegate handoffDelegate;
        volatile EntitlementOptions options;
        volatile int rightsStatus = RightsStatus.NO_RIGHTS.ordinal();
        volatile long rightsStartTime;
        volatile long rightsEndTime;

        Context(long pointer) {
            this.pointer = pointer;
        }
    }

    // ------------------------------------------------------------------ library

    public static int initialize(String deviceIdValue, int[] technologies, byte[] activationData) {
        if (activationData == null || activationData.length < 4) {
            return CustodianError.DATA_PARSING_ERROR.getErrorCode();
        }
        deviceId = deviceIdValue;
        return CustodianError.SUCCESS.getErrorCode();
    }

    public static void getVersionInfo(NativeVersionInfo info) {
        info.mCoreAPIVersion = "stand-in";
        info.mCoreAPIBuildRevision = "0";
        info.mCoreAPIBuildDate = "";
    }

    public static String getUniqueDeviceID() {
        String id = deviceId;
        return id != null ? id : UUID.nameUUIDFromBytes("custodian".getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Every technology but the platform PlayReady one runs in software here. */
    public static boolean isDRMTechnologyEnabled(int drmTech) {
        return drmTech != DRMTechnology.PLAYREADY_NATIVE.ordinal();
    }

    // ------------------------------------------------------------------ contexts

    public static long openContext() {
        long pointer = NEXT_CONTEXT.getAndIncrement();
        CONTEXTS.put(pointer, new Context(pointer));
        return pointer;
    }

    public static void release(long pointer) {
        CONTEXTS.remove(pointer);
    }

    public static long getCustodianContextPointer(long pointer) {
        return CONTEXTS.containsKey(pointer) ? pointer : 0;
    }

    public static void setEntitlementHandoffDelegate(long pointer, NativeEntitlementHandoffDelegate delegate) {
        Context context = CONTEXTS.get(pointer);
        if (context != null) {
            context.handoffDelegate = delegate;
        }
    }

    public static void setEntitlementOptions(long pointer, EntitlementOptions options) {
        Context context = CONTEXTS.get(pointer);
        if (context != null) {
            context.options = options;
        }
    }

    public static NativeContentInfo getContentInfo(long pointer) {
        NativeContentInfo info = new NativeContentInfo();
        Context context = CONTEXTS.get(pointer);
        if (context == null) {
            return null;
        }
        long now = System.currentTimeMillis() / 1000L;
        info._rightsStatus = context.rightsStatus == RightsStatus.VALID.ordinal() && context.rightsEndTime > 0
                && context.rightsEndTime <= now ? RightsStatus.EXPIRED.ordinal() : context.rightsStatus;
        info._rightsStartTime = context.rightsStartTime;
        info._rightsEndTime = context.rightsEndTime;
        return info;
    }

    // ------------------------------------------------------------------ rights

    /** The player opened content in the context: clear content needs no licence, so its rights are valid. */
    public static void contentOpened(long pointer, boolean protectedContent) {
        Context context = CONTEXTS.get(pointer);
        if (context != null && !protectedContent) {
            context.rightsStatus = RightsStatus.VALID.ordinal();
        }
    }

    /**
     * Sends a licence request for the context through its handoff delegate. A licence answer may
     * state its validity in seconds (a plain number); the rights are then valid until then.
     */
    public static int acquireRights(long pointer) {
        Context context = CONTEXTS.get(pointer);
        if (context == null) {
            return CustodianError.INVALID_STATE.getErrorCode();
        }
        NativeEntitlementHandoffResponse response = new NativeEntitlementHandoffResponse();
        int code = transport(context, EntitlementRequestType.WIDEVINE_ACQUIRE_LICENSE, response);
        if (code == CustodianError.SUCCESS.getErrorCode()) {
            long now = System.currentTimeMillis() / 1000L;
            context.rightsStatus = RightsStatus.VALID.ordinal();
            context.rightsStartTime = now;
            context.rightsEndTime = validitySeconds(response.getEntitlementResponseData()) > 0
                    ? now + validitySeconds(response.getEntitlementResponseData()) : 0;
        }
        return code;
    }

    /** Sends a licence release for the context; the rights are gone once the server accepts it. */
    public static int deleteRights(long pointer) {
        Context context = CONTEXTS.get(pointer);
        if (context == null) {
            return CustodianError.INVALID_STATE.getErrorCode();
        }
        int code = transport(context, EntitlementRequestType.WIDEVINE_REMOVE_LICENSE, new NativeEntitlementHandoffResponse());
        if (code == CustodianError.SUCCESS.getErrorCode()) {
            context.rightsStatus = RightsStatus.NO_RIGHTS.ordinal();
            context.rightsStartTime = 0;
            context.rightsEndTime = 0;
        }
        return code;
    }

    private static int transport(Context context, EntitlementRequestType type, NativeEntitlementHandoffResponse response) {
        NativeEntitlementHandoffDelegate delegate = context.handoffDelegate;
        if (delegate == null) {
            return CustodianError.INVALID_STATE.getErrorCode();
        }
        EntitlementOptions options = context.options;
        String url = options != null ? options.getWidevineServerURL() : null;
        byte[] challenge = ("licence-request:" + type + ":" + getUniqueDeviceID() + ":" + context.pointer)
                .getBytes(StandardCharsets.UTF_8);
        NativeEntitlementHandoffRequest request = new NativeEntitlementHandoffRequest();
        request.initialize(type.ordinal(), NativeEntitlementHandoffRequest.KeyType.WIDEVINE.ordinal(), url, challenge);
        return delegate.transportEntitlement(request, response);
    }

    private static long validitySeconds(byte[] licence) {
        if (licence == null) {
            return 0;
        }
        try {
            return Long.parseLong(new String(licence, StandardCharsets.UTF_8).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
