package com.melvero.mca.player.drm;

/**
 * Notifies the result of performing a secure check operation.
 *
 */
public interface SecureResultListener {
    /**
     * Callback for the result of performing a secure check operation.
     *
     * @param result is true if we are in a secure box or false otherwise
     *
     * @see com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckResult
     */
    public void onSecureCheck(final boolean result);
}
