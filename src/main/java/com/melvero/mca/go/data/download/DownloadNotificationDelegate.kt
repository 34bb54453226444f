/*
 * Receives DRM custodian notifications for finished rights acquisition and finished media
 * decryption. Each callback only builds a message string from the error it is given and changes no
 * state.
 */
package com.melvero.mca.go.data.download

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate

class DownloadNotificationDelegate : NotificationDelegate {

    override fun rightsAcquisitionNotification(e: CustodianError) {
        val message = "[finishedAcquireRightsOperation] Acquired rights operation finished event: $e"
    }

    override fun mediaDecryptionNotification(e: CustodianError) {
        val message = "[finishedMediaDecryption] Media decryption finished event: $e"
    }
}
