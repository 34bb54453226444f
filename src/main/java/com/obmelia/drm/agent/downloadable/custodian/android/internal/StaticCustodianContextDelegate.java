/*
 * Implements the custodian's license operations on top of native methods, most of which take the
 * context pointer held by the base class. Most operations follow one pattern: they check
 * arguments, clear the custodian component, and load DRM technology capabilities where needed.
 * They then open the native context, call a native method, map its int status through
 * SystemUtils.errorFromCode, and close the context in a finally block. Failures surface as a
 * CustodianException carrying the mapped error. The asynchronous variants wrap the blocking work
 * in a Callable handed to submit, so they reuse the same open, call and close sequence.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.content.Context;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckResult;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.InstallEntitlementAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PayloadType;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.ProvisioningAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultPlayReadyEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultWidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultAes128EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.DrmCapability;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.Preconditions;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.SystemUtils;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.VersionInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class StaticCustodianContextDelegate extends CustodianContextDelegate {

    String logTag = StaticCustodianContextDelegate.class.getSimpleName();

    public StaticCustodianContextDelegate(final Custodian.Initialization initialization) {
        super(initialization);
    }

    /**
     * Resets the native license store. The native method takes no context pointer, so no
     * openContext call is made here.
     */
    public void resetLicenseStore() {
        try {
            int status = this.nResetLicenseStore();

            CustodianError error = SystemUtils.errorFromCode(status);
            if (error != CustodianError.SUCCESS)
                throw new CustodianException("Error while resetting license store: " + error, error);
        } catch (final CustodianException he) {
            // Rethrown before the generic Exception catch so the specific mapped error is not
            // replaced by GENERAL_DRM_ERROR.
            throw he;
        } catch (final Exception ex) {
            throw new CustodianException("Unhandled exception: " + ex.getMessage(), CustodianError.GENERAL_DRM_ERROR, ex);
        }
    }

    public Future<ProvisioningAsyncCallback> ensureDeviceProvisioned(final ProvisioningAsyncCallback provisioningAsyncCallback) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Returns false only when native code reports UNTRUSTED_TIME. SUCCESS yields true, and any
     * other status throws. It works whether or not a context is already open, and closes only a
     * context it opened itself.
     */
    public boolean isTimeTrusted(){
        boolean result;

        // open context if not already opened
        boolean openLocally = false;
        // A zero pointer means no native context is open. openLocally records that this call owns
        // the context and must close it in the finally block.
        if(this.contextPointer == 0L){
            openContext();
            openLocally = true;
        }

        // Native code is given a handoff delegate wired with the default Widevine, PlayReady and
        // AES-128 handlers before the time check runs.
        NativeEntitlementHandoffDelegate nativeDelegate = new NativeEntitlementHandoffDelegate(null);
        nativeDelegate.setWidevineEntitlementHandoffDelegate(new DefaultWidevineEntitlementHandoffDelegate());
        nativeDelegate.setPlayReadyEntitlementHandoffDelegate(new DefaultPlayReadyEntitlementHandoffDelegate());
        nativeDelegate.setAes128EntitlementHandoffDelegate(new DefaultAes128EntitlementHandoffDelegate());
        CustodianError custodianError = CustodianError.SUCCESS;
        try {
            nSetEntitlementHandoffDelegate(this.contextPointer, nativeDelegate);
            int status = nIsTimeTrusted(this.contextPointer);

            custodianError = SystemUtils.errorFromCode(status);

        } catch (final Exception ex) {
            throw new CustodianException("Unhandled exception: " + ex.getMessage(), CustodianError.GENERAL_DRM_ERROR, ex);
        } finally {
            // Runs even when the native call throws, so a context opened here is not left open,
            // while a context opened by the caller stays open.
            if (openLocally) close();
        }

        // UNTRUSTED_TIME is a normal answer rather than an error, so it passes along with SUCCESS.
        // A status that maps to UNTRUSTED_TIME ends as false, and SUCCESS ends as true.
        if(custodianError != CustodianError.SUCCESS && custodianError != CustodianError.UNTRUSTED_TIME)
            throw new CustodianException("Error occurred while checking if time is trusted", custodianError);

        result = custodianError != CustodianError.UNTRUSTED_TIME;

        return result;
    }

    /**
     * Builds a license request for a payload type and device fingerprint. Both are checked as
     * non-null before any native work starts.
     */
    public EntitlementRequest generateEntitlementRequest(final PayloadType type, final byte[] fingerprint, final EntitlementOptions options) {
        Preconditions.checkArgument(fingerprint != null);
        Preconditions.checkArgument(type != null);
        // Set to null at the start of each operation, so a component from an earlier call does not
        // carry into this one.
        this.setCustodianComponent(null);

        // The context is closed at the end of this method, so open it here.
        openContext();

        try {
            // Store the options
            if (options != null)
                setEntitlementOptions(options);

            NativeEntitlementHandoffRequest nativeHandoffRequest = new NativeEntitlementHandoffRequest();

            // The payload type crosses to native code as its enum ordinal, so reordering the
            // PayloadType constants changes the value native code receives. nativeHandoffRequest
            // is passed in so the URL and request data can be read back from it afterwards.
            int status = nGenerateEntitlementRequest(contextPointer, type.ordinal(), fingerprint, nativeHandoffRequest);
            CustodianError error = SystemUtils.errorFromCode(status);
            if (error != CustodianError.SUCCESS)
                throw new CustodianException("Error while generating entitlement", error);

            // Read from the request object before the finally block closes the native context.
            return new EntitlementRequest(nativeHandoffRequest.getURL(), nativeHandoffRequest.getEntitlementRequestData());
        } finally {
            close();
        }
    }

    /**
     * Only PLAYREADY_WEB_INITIATOR is accepted. Other types throw NOT_IMPLEMENTED on the calling
     * thread before any task is submitted. The arguments are also checked on the calling thread,
     * so bad input fails at once rather than inside the Future.
     */
    public Future<InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult> installEntitlementResponseAsync(final byte[] entitlementServerResponse,
                                                                                 final PayloadType payloadType,
                                                                                 final EntitlementOptions options,
                                                                                 final EntitlementHandoffDelegate handoffDelegate,
                                                                                 final InstallEntitlementAsyncCallback callback) {
        Preconditions.checkArgument(handoffDelegate != null);
        Preconditions.checkArgument(entitlementServerResponse != null);
        Preconditions.checkArgument(payloadType != null);
        this.setCustodianComponent(null);

        switch (payloadType) {
            case PLAYREADY_WEB_INITIATOR:

                // Load supported DRM technologies
                this.drmTechnologies = DrmCapability.load(Arrays.asList(DRMTechnology.PLAYREADY), this.technologyFilter);

                // Opened on the calling thread before the task is submitted.
                openContext();

                return submit(new Callable<InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult>() {

                    @Override
                    public InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult call() {
                        InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult ret = new InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult();
                        // This default is overwritten below with SUCCESS or with the caught
                        // exception's error. The Future therefore fails only when something other
                        // than a CustodianException escapes call().
                        ret.mCustodianError = CustodianError.GENERAL_DRM_ERROR; // By default we assume an error
                        CustodianError custodianError = CustodianError.SUCCESS;
                        try {
                            installEntitlementResponse(entitlementServerResponse, payloadType, options, handoffDelegate);
                        } catch (final CustodianException e) {
                            // Only a CustodianException is turned into a result error. Any other
                            // exception propagates out of call() and fails the Future.
                            custodianError = e.getCustodianError();
                        }
                        ret.mCustodianError = custodianError;
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                        return ret;
                    }
                });
            // Reached for every payload type except PLAYREADY_WEB_INITIATOR, because that case
            // always returns.
            default:
                throw new CustodianException("Unhandled payload type: " + payloadType, CustodianError.NOT_IMPLEMENTED);
        }

    }

    /**
     * Loads the native library first because DrmCapability.load queries native code; the list
     * holds every technology returned by the load, whatever its capability.
     */
    public static List<DRMTechnology> getSupportedDRMTechnologies(final Context context) {
        loadLibrary(context);

        Map<DRMTechnology, DrmCapability> statuses = DrmCapability.load(DRMTechnology.ALL_AVAILABLE_DRM_TECHNOLOGIES, new EnabledTechnologyFilter(null));

        return new ArrayList<DRMTechnology>(statuses.keySet());
    }

    /**
     * Produces the form "apiVersion [apiBuildDate | apiBuildRevision]". Locale.ROOT keeps the
     * formatting independent of the device locale.
     */
    public static String getVersionString() {
        final VersionInfo info = SystemUtils.getVersionInfo();
        return String.format(Locale.ROOT, "%s [%s | %s]", info.apiVersion, info.apiBuildDate, info.apiBuildRevision);
    }

    /**
     * Installs a license server response synchronously. The payload type is validated and
     * capabilities are loaded before the context opens, so an unsupported type throws without
     * touching native state. Unlike the async variant, a null handoffDelegate is allowed here and
     * is simply not registered.
     */
    public void installEntitlementResponse(final byte[] entitlementServerResponse,
                                    final PayloadType payloadType,
                                    final EntitlementOptions options,
                                    final EntitlementHandoffDelegate handoffDelegate) {
        Preconditions.checkArgument(entitlementServerResponse != null);
        Preconditions.checkArgument(payloadType != null);
        this.setCustodianComponent(null);

        // Load supported DRM technologies
        switch (payloadType) {
            case PLAYREADY_WEB_INITIATOR:
                // Only PlayReady capabilities are loaded, passed through technologyFilter, and
                // stored in drmTechnologies before openContext runs.
                this.drmTechnologies = DrmCapability.load(Arrays.asList(DRMTechnology.PLAYREADY), this.technologyFilter);
                break;
            default:
                throw new CustodianException("Unhandled payload type: " + payloadType, CustodianError.NOT_IMPLEMENTED);
        }

        openContext();

        try {
            // Store the handoff delegate
            if(null != handoffDelegate)
                addEntitlementHandoffDelegate(handoffDelegate);

            // Store the options
            if (options != null)
                setEntitlementOptions(options);

            // The delegate and options are registered on the open context before this call. The
            // payload type is again passed by its ordinal.
            int status = nInstallEntitlementResponse(contextPointer, payloadType.ordinal(), entitlementServerResponse);

            CustodianError error = SystemUtils.errorFromCode(status);
            if (error != CustodianError.SUCCESS)
                throw new CustodianException("Error while installing entitlement: " + error, error);
        } finally {
            // Releases the context both on success and when the CustodianException above is
            // thrown.
            close();
        }

    }

    /**
     * Runs the integrity check through submit. The result is returned through the Future even when
     * the callback is null or throws.
     */
    public Future<DeviceIntegrityCheckResult> performDeviceIntegrityCheckAsync(final Context context, final DeviceIntegrityCheckAsyncCallback callback) {
        return submit(new Callable<DeviceIntegrityCheckResult>() {
            @Override
            public DeviceIntegrityCheckResult call() {
                DeviceIntegrityCheckResult result = performDeviceIntegrityCheckInternal(context);
                if (null != callback) {
                    try {
                        // Called on the worker thread that runs the task, not posted to
                        // mainHandler.
                        callback.onIntegrityCheckResult(result);
                    } catch (Throwable t) {
                        // Errors thrown by the callback are ignored
                    }
                }
                return result;
            }
        });
    }

    /**
     * Static pass-through to native code. Unlike the instance operations, it needs no open
     * context.
     */
    public static long getRadExpirationDate() {
        return nGetRadExpirationDate();
    }

    // --- native API ---//

    protected native int nResetLicenseStore();

    /**
     * Like the other native methods, this returns an int status that callers map with
     * SystemUtils.errorFromCode. Callers pass the pointer set up by openContext.
     */
    protected native int nIsTimeTrusted(final long contextPointer);

    /**
     * handoffRequest is read back by generateEntitlementRequest after this call to obtain the URL
     * and request data.
     */
    protected native int nGenerateEntitlementRequest(final long contextPointer, final int payloadType,
                                                    final byte[] fingerprint, final NativeEntitlementHandoffRequest handoffRequest);

    /**
     * payloadType carries the PayloadType ordinal, and response carries the raw server bytes.
     */
    protected native int nInstallEntitlementResponse(final long contextPointer, final int payloadType, final byte[] response);
}
