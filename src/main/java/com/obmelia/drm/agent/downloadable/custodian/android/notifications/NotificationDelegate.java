package com.obmelia.drm.agent.downloadable.custodian.android.notifications;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Receives the agent's notifications on the main thread: the outcome of a rights acquisition, of
 * media decryption, and the notice that the DRM keys of the content are loaded.
 */
public interface NotificationDelegate {
    /**
     * Implementations must provide both callbacks; only dispatch has an empty default, so ignoring
     * the keys-loaded notice needs no code.
     */
    void rightsAcquisitionNotification(CustodianError error);

    void mediaDecryptionNotification(CustodianError error);

    /** Keys-loaded notice (always SUCCESS); a delegate that needs it overrides this. */
    default void dispatch(CustodianError error) {
    }
}
