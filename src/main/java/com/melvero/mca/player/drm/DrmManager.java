package com.melvero.mca.player.drm;

import android.content.Context;
import android.util.Log;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.melvero.mca.drm.util.FileUtils;

import java.lang.ref.WeakReference;

/**
 * Handles DRM authorization tasks
 *
 */
public class DrmManager implements DrmController {

    static final String TAG = "c";

    /** true once the DRM assets have been copied. */
    private static boolean drmSetupDone = false;

    /** Singleton instance. */
    private static DrmManager instance = null;

    /**
     * Weak reference of the application context used for preventing memory leaks.
     */
    private WeakReference<Context> appContext;

    /**
     * These defaults are used by initAsync until initAsyncWithChecks replaces them.
     */
    private boolean checkRoot = true;
    private boolean checkSecure = true;

    /**
     * Authorization result code.
     */
    int resultCode = -1;

    /**
     * Creates a new DrmManager instance.
     *
     * @param ctx may be null
     */
    private DrmManager(final Context ctx) {
        Log.i(TAG, "[constructor] " + ctx);

        // A null context leaves appContext unset, and personalize then fails with result false.
        if (ctx != null && appContext == null) {
            // Holds the application context, not the caller's, so an activity is not retained.
            this.appContext = new WeakReference<Context>(ctx.getApplicationContext());
        }
    }

    /**
     * Gets the DrmManager singleton instance.
     *
     * @param context may be null
     * @return a valid instance
     */
    public static DrmController getInstance(final Context context) {
        // The first call fixes the context; later contexts are ignored.
        if (instance == null) {
            instance = new DrmManager(context);
        }

        return instance;
    }

    /**
     * Returns the DrmController instance if it was already created or null otherwise.
     *
     * @return the singleton instance, or null
     */
    public static DrmController peekInstance() {
        return instance;
    }

    @Override
    public final int getResultCode() {
        return resultCode;
    }

    @Override
    public final void release() {
        DrmSetup.releaseDrm();
    }

    @Override
    public final void initAsyncWithChecks(final Context context, final boolean checkRoot, final boolean checkSecure, final DrmInitResultListener callback) {
        // Saved for later use
        this.checkRoot = checkRoot;
        // The flags are stored so that later initAsync calls repeat the same checks.
        this.checkSecure = checkSecure;

        // Check if rooted if so desired
        final boolean rootedTerminal = checkRoot && FileUtils.isRootedDevice();

        Log.i(TAG, "[initDRMAsync.checkRoot] root=" + rootedTerminal + " (checked = " + checkRoot + ")");

        // A rooted device stops initialization before personalization, with result -1000.
        if (rootedTerminal) {
            // Rooted terminal found
            resultCode = -1000;

            if (callback != null) {
                callback.onResult(-1000);
            }

            return;
        }

        // Perform personalization now
        final boolean personalizeResult = personalize();

        if (checkSecure) {
            // Secure device check requested
            final SecureResultListener listener = new SecureCheckCallback(this, checkSecure, callback, personalizeResult);

            try {
                // The check needs an initialized agent; without one the device counts as secure
                // and the personalization result decides.
                if (Custodian.isInitialized()) {
                    Custodian.performDeviceIntegrityCheckAsync(context, new IntegrityCallback(this, listener));
                } else {
                    listener.onSecureCheck(true);
                }
            } catch (Exception e) {
                // Any exception from the check counts as an insecure device, giving -1001.
                listener.onSecureCheck(false);
            }

        } else {
            // Skip integrity check
            onInitResult(personalizeResult, callback);
        }
    }

    final void onInitResult(final boolean initialized, final DrmInitResultListener callback) {
        int tmpCode = initialized ? 0 : -1;

        Log.i(TAG, "[initDRMAsync.result] " + initialized + " (code = " + tmpCode + ")");

        // resultCode is stored before the callback runs, so getResultCode already matches inside
        // it.
        resultCode = tmpCode;

        if (callback != null) {
            callback.onResult(tmpCode);
        }
    }

    @Override
    public final void initAsync(final Context context, final DrmInitResultListener callback) {
        initAsyncWithChecks(context, checkRoot, checkSecure, callback);
    }

    /**
     * Loads the required assets (first time only) and initializes the DRM agent.
     */
    private boolean personalize() {
        // Any exception, including a null context, is reported as false and not rethrown.
        boolean result = false;

        try {
            Context ctx = appContext.get();

            Log.d(TAG, "[checkPersonalization] drmsetup = " + drmSetupDone);

            if (!drmSetupDone) {
                // The assets are copied only once per process, because drmSetupDone is static.
                FileUtils.copyAssetFolder(ctx, "voDRM", ".vodrm/");

                // This is set only after the copy succeeds, so a failed copy is retried on the
                // next call.
                drmSetupDone = true;
            }

            DrmSetup.initDrm(ctx);

            result = true;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }
}
