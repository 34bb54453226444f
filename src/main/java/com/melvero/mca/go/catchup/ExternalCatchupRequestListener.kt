/*
 * Receives the paginated related-content response for one catalog item and turns it into an
 * external catch-up URL for an ExternalCatchupUrlListener. A non-empty list is copied into an
 * ArrayList and handed to the item, together with the session's device type string, to pick the
 * URL. A null response, a null list, an empty list or a network failure all report an error to the
 * listener instead.
 */
package com.melvero.mca.go.catchup

import com.melvero.mca.go.detail.managers.externalcatchup.listeners.ExternalCatchupUrlListener
import com.melvero.mca.gvpclient.GvpConfiguration
import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList
import com.melvero.mca.gvpclient.request.GvpRequestListener
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException

class ExternalCatchupRequestListener(private val session: GvpConfiguration, private val pids: ArrayList<String>, private val listener: ExternalCatchupUrlListener, private val item: ItaasVodCatalogItem) : GvpRequestListener<GVPPaginatedList<ItaasRelatedContent>>() {

    override fun onSuccess(response: GVPPaginatedList<ItaasRelatedContent>?) {
        var externalUrl: String?

        response?.list?.let { responseList ->
            if (responseList.isNotEmpty()) {
                val relatedContentList = ArrayList<ItaasRelatedContent>()
                relatedContentList.addAll(responseList)
                externalUrl = item.getExternalCatchupUrlFromRelatedContent(relatedContentList, session.getDeviceTypeString())
                listener.onExternalCatchupUrlSuccess(externalUrl)
                // Returning here keeps the error callback below from also firing after a success
                // has been reported.
                return
            }
        }

        listener.onExternalCatchupUrlError()
    }

    override fun onFailure(exception: NetworkRequestException) {
        listener.onExternalCatchupUrlError()
    }

}
