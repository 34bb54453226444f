package com.melvero.mca.go.data.download

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError
import com.melvero.mca.playerlib.player.drm.NotificationDelegateImpl

/**
 * Notification delegate whose overrides only build a message from the CustodianError and take no
 * other action.
 */
class DownloadNotificationDelegate : NotificationDelegateImpl() {

    override fun finishedAcquireRightsOperation(e: CustodianError) {
        val message = "[finishedAcquireRightsOperation] Acquired rights operation finished event: $e"
    }

    override fun finishedMediaDecryption(e: CustodianError) {
        val message = "[finishedMediaDecryption] Media decryption finished event: $e"
    }
}
