/*
 * Builds VOD catalogue search requests in two shapes. The factory methods wrap a VOD or catch-up
 * VodCatalogRequest with caller paging, while the public multi-argument constructor wraps a
 * content search with a caller-chosen RecommType. Both shapes copy the inner request's URL and
 * parameters, add the user header, px_uxr, device type, personal order and filter, then fix the
 * cache key. Offline results are compacted per item, and the response type comes from a Jackson
 * TypeReference subclass.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.request.recommendation.PaginatedListRequest;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.f.b.catalog.VodCatalogRequest;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import java.lang.reflect.Type;

public class VodCatalogSearch extends PaginatedListRequest {
    private static final String TAG = VodCatalogSearch.class.getSimpleName();

    @Override
    public final void processOffline(Object matches) {
        // Assumes the matches are the paginated VOD list named by getResponseType; a null list or
        // an empty one is left alone.
        GVPPaginatedList<ItaasVodCatalogItem> pl = (GVPPaginatedList<ItaasVodCatalogItem>) matches;
        if (pl != null && pl.list != null && pl.list.size() > 0) {
            String message = "[processOffline] compacting ItaasVodCatalogItem size=" + pl.list.size();
            for (ItaasVodCatalogItem vod : pl.list) {
                ItaasVodCatalogItem.compact(vod);
            }
        }
    }

    @Override
    public final Type getResponseType() {
        return new VodTypeToken(this).getType();
    }

    public VodCatalogSearch() {
    }

    /**
     * Reached only through create and createAlternate, which differ only in the alternateSearch
     * flag.
     */
    private VodCatalogSearch(GvpConfiguration gvp, String contentType, String order, String[] genreIds,
            boolean getAttributes, PxFilter filter, String uxRefKey, long userId, String itaasFrom, String itaasTo, int offset, int limit,
            boolean alternateSearch) {
        super(gvp);
        
        VodCatalogRequest vcr;
        // alternateSearch picks forCatchupCatalog, which takes no boolean argument, instead of
        // forVodCatalog with false.
        if (!alternateSearch) {
            vcr = VodCatalogRequest.forVodCatalog(gvp, contentType, genreIds, order, getAttributes, itaasFrom, itaasTo, false, offset, limit);
        } else {
            vcr = VodCatalogRequest.forCatchupCatalog(gvp, contentType, genreIds, order, getAttributes, itaasFrom, itaasTo, offset, limit);
        }
        this.url = vcr.getUrl();
        this.type = RecommType.REC_SEARCH.value;
        
        if (userId > 0l) {
            this.addHeader("User_Id", "" + userId);
        }
        // Copied after the header and before the px_ entries, so px_uxr, px_device_type, px_order
        // and px_filter overwrite any same keys from the catalog request.
        this.params.putAll(vcr.getParams());
        this.params.put("px_uxr", gvp.getUxrefKey(uxRefKey));
        this.params.put("px_device_type", String.valueOf(gvp.deviceType));
        // Any order other than the personal sort, matched case-insensitively, leaves px_order
        // unset.
        if (order != null && order.toLowerCase().equals(ItaasSortType.PERSONAL.value().toLowerCase())) {
            this.params.put("px_order", order);
        }
        if (filter != null && filter != PxFilter.PX_FILTER_NONE) {
            this.params.put("px_filter", "" + filter.value);
        }
        this.cacheKey = getCacheKeyString();
    }

    public VodCatalogSearch(GvpConfiguration gvp, RecommType type, 
            ItaasContentType[] itaasContent, String term, String itaasOrder,
            String[] itaasGenres, String[] itaasMaturityLevels, String[] excludeType,
            PxFilter pxFilter, String uxRefKey, String pxContentId,
            long personalUserId, String itaasFrom, int limit) {
        // Delegates with DEFAULT_FILTER_KEY, which is null, as the filter key argument.
        this (gvp,  type, 	itaasContent, term, itaasOrder,
                itaasGenres, itaasMaturityLevels,excludeType,
                pxFilter, uxRefKey, pxContentId,
                personalUserId,itaasFrom, DEFAULT_FILTER_KEY, limit);
    }
    /**
     * Unlike the factory path, type comes from the caller rather than REC_SEARCH, and the inner
     * request is always built with offset 0, so only limit is controlled by the caller and results
     * start at the first item.
     */
    private VodCatalogSearch(GvpConfiguration g, RecommType type, 
            ItaasContentType[] itaasContent, String term, String itaasOrder,
            String[] itaasGenres, String[] itaasMaturityLevels, String[] excludeType,
            PxFilter pxFilter, String uxRefKey, String pxContentId,
            long personalUserId, String itaasFrom,  String itaasFilterKey, int limit) {
        super(g);
        // build the catalog request, to get url and default params
        VodCatalogRequest r = new VodCatalogRequest(g, itaasContent, term, itaasOrder, itaasGenres, itaasMaturityLevels,  null, excludeType,
                false, itaasFrom, itaasFilterKey, 0, limit);

        // path and params from hidden request
        this.url = r.getUrl();
        this.type = type.value;
        // A null or empty content id adds no px_content_id; because it is set before putAll, a
        // same key from the catalog request would replace it.
        if(pxContentId != null && !pxContentId.equals("")) {
            params.put("px_content_id", pxContentId);
        }
        // personal user id
        if (personalUserId > 0l) {
            this.addHeader("User_Id", ""+personalUserId);
        }
        this.params.putAll(r.getParams());

        // Put after putAll, so these override same-named catalog parameters.
        this.params.put("px_uxr", g.getUxrefKey(uxRefKey));       
        this.params.put("px_device_type", String.valueOf(g.deviceType));
        if (itaasOrder != null && itaasOrder.toLowerCase().equals(ItaasSortType.PERSONAL.value().toLowerCase())){
            this.params.put("px_order", itaasOrder);
        }
        if (pxFilter != null && pxFilter != PxFilter.PX_FILTER_NONE) {
            this.params.put("px_filter", ""+pxFilter.value);
        }
        // Assigned last, after every parameter and header above is set.
        this.cacheKey = getCacheKeyString();                
    }

    /**
     * Takes genreIds before order, while the private constructor takes order first; the arguments
     * are reordered here, and alternateSearch is false, which selects forVodCatalog.
     */
    public static VodCatalogSearch create(GvpConfiguration gvp, String contentType, String[] genreIds, String order,
            boolean getAttributes, PxFilter filter, String uxRefKey, long userId, String itaasFrom, String itaasTo, int offset, int limit) {
        return new VodCatalogSearch(gvp, contentType, order, genreIds, getAttributes, filter, uxRefKey, userId, itaasFrom, itaasTo, offset,
                limit, false);
    }
    
    /**
     * Same as create except that alternateSearch is true, which selects forCatchupCatalog.
     */
    public static VodCatalogSearch createAlternate(GvpConfiguration gvp, String contentType, String[] genreIds, String order,
            boolean getAttributes, PxFilter filter, String uxRefKey, long userId, String itaasFrom, String itaasTo, int offset, int limit) {
        return new VodCatalogSearch(gvp, contentType, order, genreIds, getAttributes, filter, uxRefKey, userId, itaasFrom, itaasTo, offset,
                limit, true);
    }

    /**
     * Both defaults are null; DEFAULT_FILTER_KEY feeds the filter key of the public constructor.
     */
    protected static final String DEFAULT_CONTENT_KEY = null;
    protected static final String DEFAULT_FILTER_KEY = null;
}
