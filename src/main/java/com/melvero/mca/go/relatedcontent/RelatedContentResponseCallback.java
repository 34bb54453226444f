/*
 * Delivers the result of a related-content request to the loader's VodCatalogCallback. It drops
 * items whose pid equals the stored id, trims the rest to GvpConfigManager.getDetailRecomNumber()
 * items, and calls onItemsLoaded. On failure it calls releaseCallback. Either way callbackRef ends
 * up null, so one response answers one load.
 */
package com.melvero.mca.go.relatedcontent;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.vod.catalog.VodCatalogCallback;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class RelatedContentResponseCallback extends GvpRequestListener {

    final RelatedContentLoader loader;

    /**
     * Receives the programId the loader passes, so items with this pid are excluded from the list.
     */
    final String contentId;

    RelatedContentResponseCallback(RelatedContentLoader loader, String contentId) {
        this.loader = loader;

        this.contentId = contentId;
    }

    @Override
    public final void onSuccess(Object payload) {
        final GVPPaginatedList<ItaasVodCatalogItem> result = (GVPPaginatedList<ItaasVodCatalogItem>) payload;

        String sizeMessage = "[onGvpRequestSuccess] related contents size:" + result.list.size();

        // If the weak reference was cleared, the items are discarded, but callbackRef is still
        // reset below.
        final VodCatalogCallback callback = (loader.callbackRef != null) ? loader.callbackRef.get() : null;
        if (callback != null) {
            final List<ItaasVodCatalogItem> filteredRecommendedContent = new ArrayList<>();
            final List<ItaasVodCatalogItem> recommendedContentReceived = result.list;

            for (ItaasVodCatalogItem item : recommendedContentReceived) {
                if (!item.pid.equals(contentId)) {
                    filteredRecommendedContent.add(item);
                }
            }

            // With a limit of 10 and 12 remaining items, the first 10 are copied into a new list;
            // with 8 items, the filtered list itself is passed.
            callback.onItemsLoaded((filteredRecommendedContent.size() > GvpConfigManager.getDetailRecomNumber()) ?
                    new ArrayList<>(filteredRecommendedContent.subList(0, GvpConfigManager.getDetailRecomNumber())) :
                    filteredRecommendedContent);
        }

        // Unlike the failure path, onLoadFinished is not called here.
        loader.callbackRef = null;
    }

    @Override
    public final void onFailure(NetworkRequestException exception) {
        loader.releaseCallback();
    }
}
