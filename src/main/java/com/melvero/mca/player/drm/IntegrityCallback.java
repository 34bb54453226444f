/*
 * Bridges Custodian's asynchronous device integrity check back into DrmManager's initialization.
 * It reduces the check result to its isSecureDevice flag and hands that flag to a
 * SecureResultListener.
 */
package com.melvero.mca.player.drm;

import android.util.Log;

import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckResult;

final class IntegrityCallback implements DeviceIntegrityCheckAsyncCallback {
    final DrmManager owner;
    private final SecureResultListener callback;

    IntegrityCallback(final DrmManager owner, final SecureResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onIntegrityCheckResult(final DeviceIntegrityCheckResult result) {
        Log.i(DrmManager.TAG, "[initDRMAsync.integrityCheck]");
        // With a null listener the result is only logged and dropped.
        if (callback != null) {
            callback.onSecureCheck(result.isSecureDevice());
        }
    }
}
