/*
 * Builds a recommendation-service request for a page of generic catalog items and processes its
 * response. The private constructor takes the URL and base query parameters from the base-category
 * catalog builder. It then adds recommendation parameters, an optional user header and the cache
 * key; the create methods call it. getResponseType gives the deserializer the full generic
 * response type, and processOffline compacts each deserialized item in place.
 */
package com.melvero.mca.gvpclient.request.recommendation.itaas;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.recommendation.PaginatedListRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

/**
 * GenericCatalog request asks the recommendation service for generic catalog items. The base
 * catalog parameters come from the catalog builder; the recommendation parameters (uxref, channel,
 * device type, personal order) are added on top.
 */
public class GenericCatalogRequest extends PaginatedListRequest<ItaasGenericCatalogItem> {
    protected static final String defaultValue = null;
    /**
     * The shorter create overload passes this value as the comment.
     */
    protected static final String defaultTag = null;

    private static final String logTag = "a";

    // custom offline processing callback
    @Override
    public final void processOffline(Object response) {
        // Any response that is not a list makes this cast throw ClassCastException.
        GVPPaginatedList<ItaasGenericCatalogItem> list = (GVPPaginatedList<ItaasGenericCatalogItem>) response;

        // if list is empty, skip processing
        if ((list == null) || (list.list == null) || (list.list.size() <= 0)) return;

        String message = "[processOffline] compacting ItaasGenericCatalogItem size=" + list.list.size();
        ItaasGenericCatalogItem item;
        for (Iterator<ItaasGenericCatalogItem> it = list.list.iterator(); it.hasNext(); ) {
            item = it.next();
            ItaasGenericCatalogItem.compact(item);
        }
    }

    public GenericCatalogRequest() {
        super();
    }

    /**
     * Offset and limit reach only the builder; the inherited offset and limit fields stay at zero
     * until advance or setValue is called.
     */
    private GenericCatalogRequest(GvpConfiguration config, final RecommType type, long channelId, String uxref, long userId, String itaasSortType, String appliedSchedulePath, String comment,
                                  int offset, int limit) {
        super(config);

        com.melvero.mca.gvpclient.request.base.category.GenericCatalogRequest builder =
                com.melvero.mca.gvpclient.request.base.category.GenericCatalogRequest
                        .create(config, channelId, itaasSortType, appliedSchedulePath, comment, offset, limit);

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

        Map<String,String> basicParams = builder.getParams();
        // Builder params go in first, so the px_ puts below replace any builder entry with the
        // same name.
        this.params.putAll(basicParams);

        this.params.put("px_uxr", config.getUxrefKey(uxref));
        // For example, channelId 42 gives CHA42.
        this.params.put("px_channel", "CHA" + channelId);
        this.params.put("px_device_type", String.valueOf(config.deviceType));

        // Matches PERSONAL ignoring case but sends the caller's own spelling; any other or null
        // sort type adds no px_order.
        if (itaasSortType != null && itaasSortType.toLowerCase().equals(ItaasSortType.PERSONAL.value().toLowerCase())) {
            this.params.put("px_order", itaasSortType);
        }

        // Computed only after url, type and params are all set.
        this.cacheKey = getCacheKeyString();
    }

    /**
     * Return the response type for this request.
     *
     * @note response type is used for deserialization
     */
    @Override
    public final Type getResponseType() {
        // getType yields GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>, which it reads
        // from the type reference's declared superclass.
        return new GenericCatalogTypeRef(this).getType();
    }

    /**
     * Request builder factory methods for different cases.
     */
    public static GenericCatalogRequest create(GvpConfiguration config, final RecommType type, long channelId, String uxref,
                                               long userId, String itaasSortType, String appliedSchedulePath, String comment, int offset, int limit) {
        return new GenericCatalogRequest(config, type, channelId, uxref, userId, itaasSortType, appliedSchedulePath,  comment, offset, limit);
    }

    public static GenericCatalogRequest create(GvpConfiguration config, final RecommType type, long channelId, String uxref,
                                               long userId, String itaasSortType, String appliedSchedulePath, int limit) {
        // Uses a null comment and offset 0.
        return create(config, type, channelId, uxref, userId, itaasSortType, appliedSchedulePath, defaultTag, 0, limit);
    }
}
