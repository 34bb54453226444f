/*
 * Custodian notification delegate that logs the CustodianError reported when a rights acquisition
 * or media decryption operation finishes, and triggers nothing else.
 */
package com.melvero.mca.player.drm;

import android.util.Log;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;

public class RightsNotificationDelegate implements NotificationDelegate {

    private static final String TAG = "h";

    @Override
    public void rightsAcquisitionNotification(CustodianError error) {
        Log.i(TAG, "[finishedAcquireRightsOperation] Acquired rights operation finished event: " + error);
    }

    @Override
    public void mediaDecryptionNotification(CustodianError error) {
        Log.i(TAG, "Media decryption finished event: " + error);
    }
}
