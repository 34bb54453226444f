/*
 * Finishes DrmManager's initialization once the integrity check answers. An insecure device
 * releases the DRM agent and reports -1001. A secure one reports the personalization outcome
 * through onInitResult as 0 or -1. DrmManager also calls it directly, with true when Custodian is
 * not initialized and with false when starting the check throws.
 */
package com.melvero.mca.player.drm;

import android.util.Log;

final class SecureCheckCallback implements SecureResultListener {
    final DrmManager owner;
    private final boolean checkRequested;
    private final DrmInitResultListener callback;
    /**
     * Holds DrmManager's personalize() result, not a security verdict; for example, secure=true
     * with false here gives code -1.
     */
    private final boolean secureCheck;

    SecureCheckCallback(final DrmManager owner, final boolean checkRequested,
                        final DrmInitResultListener callback, final boolean secureCheck) {
        this.owner = owner;
        this.checkRequested = checkRequested;
        this.callback = callback;
        this.secureCheck = secureCheck;
    }

    @Override
    public final void onSecureCheck(final boolean secure) {
        Log.i(DrmManager.TAG, "[initDRMAsync.checkSecure] secure=" + secure
                + " (checked = " + checkRequested + ")");

        if (!secure) {
            // Non-secure device found
            DrmSetup.releaseDrm();
            owner.resultCode = -1001;

            if (callback != null) {
                callback.onResult(-1001);
            }
        } else {
            owner.onInitResult(secureCheck, callback);
        }
    }
}
