/*
 * Requests content related to one item and delivers it through a weakly held VodCatalogCallback.
 * loadRelatedContents reads the GVP configuration and builds one of two requests: a recommendation
 * search when general recommendations are active, otherwise a plain catalog request. Both are
 * sorted by publication date, newest first, use the genre filter, and are capped at the configured
 * detail recommendation count. executeRequest runs the request with a
 * RelatedContentResponseCallback, which filters the items and clears callbackRef. callbackRef must
 * be set before loading for any result to be delivered.
 */
package com.melvero.mca.go.relatedcontent;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.vod.catalog.VodCatalogCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.f.b.catalog.VodCatalogRequest;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.type.CatalogSortType;
import com.melvero.mca.gvpclient.model.type.SortOrder;
import com.melvero.mca.gvpclient.recsearch.VodCatalogSearch;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.ref.WeakReference;

public class RelatedContentLoader {

    static final String TAG = "a";

    /**
     * Held weakly, so it does not keep the callback reachable; if it is collected before the
     * response arrives, the result is dropped.
     */
    public WeakReference<VodCatalogCallback> callbackRef;

    /**
     * Item fields asked for on each returned item.
     */
    final String[] requestedFields = {
            "pid", "title", "duration",
            "CommercializationType", "distributor", "releasedate",
            "images.Cover", "images.VideoFrame",
            "images.LandscapeCover", "images.Banner",
            "images.PortraitArt", "AgeRatingPid" };

    final String[] relatedFields = {
            "ProductDependencies", "Genre", "provider" };

    /**
     * Both request types receive this same single-entry filter.
     */
    private static final String[] genreFilter = { "Genre" };

    public final void loadRelatedContents(String contentId, String programId, ItaasContentType[] contentTypes, User user) {
        final GvpConfiguration gvpConfig = GvpConfigManager.getInstance().gvpConfig;
        // Without configuration nothing is requested, but the callback still gets onLoadFinished
        // and the reference is cleared.
        if (gvpConfig == null) {
            releaseCallback();
            return;
        }

        final String sortValue = GvpStrings.formatSort(
                ItaasSortType.fromCatalogSortType(CatalogSortType.PUBLICATION_DATE),
                SortOrder.DESCENDING);
        final int maxRecommendedContent = GvpConfigManager.getDetailRecomNumber();

        if (GvpConfigManager.getInstance().isGeneralRecommActive()) {
            // Si las recomendaciones estan activas en configuracion, pedimos recomendaciones
            long contentUserId = (user != null) ? user.id : -1;
            String vodSimilarUx = GvpConfigManager.getVodSimilarUx();
            // The user's commercialOffer is passed in the cache-user slot; with no user it is
            // null.
            String cacheUserEmail = (user != null) ? user.commercialOffer : null;
            GvpRequest request = new VodCatalogSearch(
                    gvpConfig,
                    RecommType.RECOMM,
                    contentTypes,
                    contentId,
                    sortValue,
                    genreFilter,
                    requestedFields,
                    relatedFields,
                    PxFilter.PX_FILTER_NONE,
                    vodSimilarUx,
                    programId,
                    contentUserId,
                    cacheUserEmail,
                    maxRecommendedContent);
            // programId, not contentId, becomes the id the response callback excludes from the
            // results.
            executeRequest(request, programId);
        } else {
            String cacheUserEmail = (user != null) ? user.commercialOffer : null;
            // Catch-up channel types are only added when a session is active; otherwise the
            // request gets null.
            final String[] channelPids = GvpConfigManager.getInstance().hasActiveSession() ? SearchDefaults.EXTERNAL_CATCHUP_TYPES : null;
            GvpRequest request = new VodCatalogRequest(
                    gvpConfig,
                    contentTypes,
                    contentId,
                    sortValue,
                    genreFilter,
                    requestedFields,
                    channelPids,
                    relatedFields,
                    cacheUserEmail,
                    maxRecommendedContent);
            executeRequest(request, programId);
        }
    }

    private void executeRequest(GvpRequest searchRequest, String programId) {
        GVPClient.executeRequest(searchRequest,
            new RelatedContentResponseCallback(this, programId),
            10800000L); // 3 hours
    }

    /**
     * Clears the reference after notifying, so a second call finds nothing and does nothing;
     * onLoadFinished fires at most once per assigned callback.
     */
    final void releaseCallback() {
        final VodCatalogCallback callback = (callbackRef != null) ? callbackRef.get() : null;
        if (callback != null) {
            callback.onLoadFinished();
        }
        callbackRef = null;
    }
}
