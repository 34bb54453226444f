/*
 * Builds a recommendation-service request for a page of VOD catalog items and processes its
 * response. The private constructor uses the alt flag to pick one of two base-category builder
 * factories and takes the URL and base query parameters from it. It then adds recommendation
 * parameters, an optional filter, an optional user header and the cache key. create reaches it
 * with alt false and createAlt with alt true, and each has a short overload that fills in
 * defaults. getResponseType gives the deserializer the full generic response type, and
 * processOffline compacts each deserialized item in place.
 */
package com.melvero.mca.gvpclient.request.recommendation.itaas;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.recommendation.PaginatedListRequest;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

public class VodCatalogRequest extends PaginatedListRequest<ItaasVodCatalogItem> {
    protected static final String defaultValue = null;
    /**
     * The short create and createAlt overloads pass this value as startAt.
     */
    protected static final String defaultTag = null;

    private static final String logTag = "e";

    // custom offline processing callback
    @Override
    public final void processOffline(Object response) {
        // Any response that is not a list makes this cast throw ClassCastException; null falls
        // through to the check below.
        GVPPaginatedList<ItaasVodCatalogItem> list = (GVPPaginatedList<ItaasVodCatalogItem>) response;

        // if list is empty, skip processing
        if (list == null || list.list == null || list.list.size() <= 0) return;

        String message = "[processOffline] compacting ItaasVodCatalogItem size=" + list.list.size();
        ItaasVodCatalogItem item;
        for (Iterator<ItaasVodCatalogItem> it = list.list.iterator(); it.hasNext(); ) {
            item = it.next();
            ItaasVodCatalogItem.compact(item);
        }
    }

    public VodCatalogRequest() {
        super();
    }

    /**
     * Offset and limit reach only the builder; the inherited offset and limit fields stay at zero
     * until advance or setValue is called.
     */
    private VodCatalogRequest(GvpConfiguration config, final RecommType type, long channelId, String uxref,
                              long userId, String itaasSortType, PxFilter filter, int offset, int limit,
                              boolean alt, String appliedCatalog, String startAt) {
        super(config);

        com.melvero.mca.gvpclient.request.base.category.VodCatalogRequest builder;

        // With alt false, the builder's create gets an extra false argument; with alt true, its
        // shorter create is used.
        if (!alt) {
            builder = com.melvero.mca.gvpclient.request.base.category.VodCatalogRequest.create(config, channelId, itaasSortType, appliedCatalog, startAt, false, offset, limit);
        } else {
            builder = com.melvero.mca.gvpclient.request.base.category.VodCatalogRequest.create(config, channelId, itaasSortType, appliedCatalog, startAt, offset, limit);
        }

        // setup URL query string
        this.url = builder.getUrl();
        // A null type throws NullPointerException here; getPath looks up the base URL by this
        // value.
        this.type = type.value;

        // set headers and params
        if (userId > 0) {
            // A userId of zero or less adds no header.
            this.addHeader("User_Id", "" + userId);
        }

        Map<String, String> basicParams = builder.getParams();
        // Builder params go in first, so the px_ puts below replace any builder entry with the
        // same name.
        this.params.putAll(basicParams);

        this.params.put("px_uxr", config.getUxrefKey(uxref));
        this.params.put("px_channel", "CHA" + channelId);
        this.params.put("px_device_type", String.valueOf(config.deviceType));

        // Matches PERSONAL ignoring case but sends the caller's own spelling.
        if (itaasSortType != null && itaasSortType.toLowerCase().equals(ItaasSortType.PERSONAL.value().toLowerCase())) {
            this.params.put("px_order", itaasSortType);
        }

        // set filter
        if (filter != null && filter != PxFilter.PX_FILTER_NONE) {
            // For example, PX_FILTER_LIVE puts px_filter=2, while null or PX_FILTER_NONE puts
            // nothing.
            this.params.put("px_filter", "" + filter.value);
        }

        this.cacheKey = getCacheKeyString();
    }

    /**
     * Return the response type for this request.
     *
     * @note response type is used for deserialization
     */
    @Override
    public final Type getResponseType() {
        // getType yields GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>.
        return new VodCatalogTypeRef(this).getType();
    }


    /**
     * Request builders
     */
    public static VodCatalogRequest create(GvpConfiguration config, final RecommType type, long channelId, String uxref,
                                           long userId, String itaasSortType, String appliedCatalog, int limit) {
        // Defaults are no filter, a null startAt and offset 0.
        return create(config, type, channelId, uxref, userId, itaasSortType, PxFilter.PX_FILTER_NONE, appliedCatalog, defaultTag, 0, limit);
    }

    public static VodCatalogRequest create(GvpConfiguration config, final RecommType type, long channelId, String uxref,
                                           long userId, String itaasSortType, PxFilter filter, String appliedCatalog, String startAt,
                                           int offset, int limit) {
        return new VodCatalogRequest(config, type, channelId, uxref, userId, itaasSortType, filter,  offset, limit, false, appliedCatalog, startAt);
    }

    public static VodCatalogRequest createAlt(GvpConfiguration config, final RecommType type, long channelId, String uxref,
                                              long userId, String itaasSortType, String appliedCatalog, int limit) {
        // Uses the same defaults as the short create, but with alt true.
        return createAlt(config, type, channelId, uxref, userId, itaasSortType, PxFilter.PX_FILTER_NONE, appliedCatalog, defaultTag, 0, limit);
    }

    public static VodCatalogRequest createAlt(GvpConfiguration config, final RecommType type, long channelId, String uxref,
                                              long userId, String itaasSortType, PxFilter filter, String appliedCatalog, String startAt,
                                              int offset, int limit) {
        return new VodCatalogRequest(config, type, channelId, uxref, userId, itaasSortType, filter,  offset, limit, true, appliedCatalog, startAt);
    }
}
