/*
 * Handles the end of an asynchronous DRM rights acquisition for a TelviNexRemoteSource owner. It
 * first tears down the owner's close, manifest, player and renewal state. It then reports the
 * outcome to the owner's state listener, keyed by the playable item's content id.
 */
package com.melvero.mca.go.data.download

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback.AcquireRightsAsyncResult

internal class AcquireRightsCallback(private val owner : TelviNexRemoteSource) : AcquireRightsAsyncCallback {
    override fun acquireRightsCompleted(result: AcquireRightsAsyncResult?) {
        val message = "[acquireLicenceAfterRemove]: $result "

        // Read before the owner calls below run; null when either the download manager or its
        // content info is null.
        val licenceFinishDate = owner.downloadManager?.contentInfo?.mRightsEndTime

        owner.onCloseRequested()
        owner.onManifestNotDownloaded()
        owner.removePlayerDeferred()
        owner.clearRenewing()

        // Only a SUCCESS custodian error passes the end date on; any other result reports the
        // content id alone.
        if (result!!.mCustodianError == CustodianError.SUCCESS) {
            val successMessage = "[acquireLicenceAfterRemove] acquireRightsAsync successfully: licence date: " + licenceFinishDate
            owner.stateListener.acquireRightsCompleted(owner.playableItem.contentId, licenceFinishDate)
        } else {
            owner.stateListener.acquireRightsCompleted(owner.playableItem.contentId)
        }
    }
}
