/*
 * Starts the related-content lookup that yields an item's external catch-up URL. The item's pid
 * becomes a one-element id list, and a device-scoped RelatedContentRequest is built from the
 * current GVP configuration. GVPClient runs this request with an ExternalCatchupRequestListener,
 * which reports back to the caller's listener. Without a configuration, no request is made and the
 * listener gets an error at once.
 */
package com.melvero.mca.go.catchup

import com.melvero.mca.go.detail.managers.externalcatchup.listeners.ExternalCatchupUrlListener
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpConfiguration
import com.melvero.mca.gvpclient.f.b.relatedcontents.RelatedContentRequest
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem
import com.melvero.mca.go.common.config.GvpConfigManager

object ExternalCatchupUrlManager {

    private val TAG = ExternalCatchupUrlManager::class.java.simpleName
    // Cache lifetime of the related content request: 3 hours
    private const val CACHETIME: Long = 10800000L

    @JvmStatic
    fun getExternalCatchupUrl(vodCatalogItem: ItaasVodCatalogItem, listener : ExternalCatchupUrlListener) {
        val pids = ArrayList<String>()
        pids.add(vodCatalogItem.pid)

        val gvpConfigManager: GvpConfigManager = GvpConfigManager.getInstance()
        val session: GvpConfiguration? = gvpConfigManager.getGvpConfig()

        if (session != null) {
            val relatedContentRequest: RelatedContentRequest = RelatedContentRequest.forDevice(session, pids)
            GVPClient.executePaginated(relatedContentRequest, CACHETIME, true, ExternalCatchupRequestListener(session, pids, listener, vodCatalogItem))
        } else {
            listener.onExternalCatchupUrlError()
        }
    }

}
