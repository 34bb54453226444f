package com.melvero.mca.player.drm;

import android.content.Context;

/**
 * Entry point to perform DRM authorization tasks
 *
 */
public interface DrmController {

    /**
     * Gets the result code of the last authorization operation.
     *
     * @return the last result code, as described at {@link DrmInitResultListener#onResult}
     */
    public int getResultCode();

    /**
     * Releases the DRM engine.
     */
    public void release();

    /**
     * Initializes the DRM engine asynchronously.
     * </p>
     * <p>
     * Checks for devices with unlocked (rooted) bootloader and unsecure memory by default.
     * </p>
     * <p>
     * Listen for any result at {@link DrmInitResultListener#onResult}.
     * </p>
     * @param context required.
     * @param callback may be null.
     *
     * @see DrmInitResultListener
     */
    public void initAsync(final Context context, final DrmInitResultListener callback);

    /**
     * Initializes the DRM engine asynchronously.
     * </p>
     * <p>
     * Listen for any result at {@link DrmInitResultListener#onResult}.
     * </p>
     *
     * @param context required.
     * @param checkRoot if checking for devices with unlocked (rooted) bootloader.
     * @param checkSecure if checking for devices with unsecure memory.
     * @param callback may be null.
     *
     * @see DrmInitResultListener
     */
    public void initAsyncWithChecks(final Context context, final boolean checkRoot, final boolean checkSecure, final DrmInitResultListener callback);
}
