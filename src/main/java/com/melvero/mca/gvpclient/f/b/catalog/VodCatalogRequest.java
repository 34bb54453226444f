/*
 * Builds movie and series catalog searches, optionally filtered by commercialization type, and
 * compacts the parsed ItaasVodCatalogItem results in place. The main constructor adds relations,
 * commercialization types and fields after SearchRequest has set the shared parameters, then
 * recomputes the cache key. The shorter constructor fixes the paging and suggestion arguments. Two
 * static factories choose the field, relation and commercialization lists for the plain catalog
 * and the catch-up catalog.
 */
package com.melvero.mca.gvpclient.f.b.catalog;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.Iterator;

public class VodCatalogRequest extends SearchRequest {
    private static final String logTag = "g";

    @Override
    public final void processOffline(Object obj) {
        // Null or empty lists are left untouched. Each element is cast to ItaasVodCatalogItem, the
        // element type declared by getResponseType, and handed to compact.
        GVPPaginatedList paginatedList = (GVPPaginatedList) obj;
        if (paginatedList != null && paginatedList.list != null && paginatedList.list.size() > 0) {
            String message = "[processOffline] compacting ItaasVodCatalogItem size=" + paginatedList.list.size();
            Iterator it = paginatedList.list.iterator();
            while (it.hasNext()) {
                ItaasVodCatalogItem vodCatalogItem = (ItaasVodCatalogItem) it.next();
                ItaasVodCatalogItem.compact(vodCatalogItem);
            }
        }
    }

    public VodCatalogRequest() {
    }

    public VodCatalogRequest(GvpConfiguration gvpConfiguration, ItaasContentType[] contentTypes, String term, String orderBy, String[] searchFields, String[] fields, String[] commercializationTypes, String[] includeRelations, boolean enableSuggestions, String commercialOffer, String subscriptions, int offset, int limit) {
        super(gvpConfiguration, contentTypes, term, orderBy, searchFields, enableSuggestions, commercialOffer, subscriptions, offset, limit);
        this.params.put("includeRelations", GvpStrings.joinSortedIgnoreCase(includeRelations));
        // A null or empty array leaves ca_commercializationtype out. Otherwise the values are
        // joined through joinSortedWithSeparator with a bar.
        if (commercializationTypes != null && commercializationTypes.length > 0) {
            this.params.put("ca_commercializationtype", GvpStrings.joinSortedWithSeparator(commercializationTypes, "|"));
        }
        this.params.put("fields", GvpStrings.joinSortedIgnoreCase(fields));
        // Recomputed so the key is taken after the three parameters above were added.
        this.cacheKey = getCacheKeyString();
    }

    public VodCatalogRequest(GvpConfiguration gvpConfiguration, ItaasContentType[] contentTypes, String term, String orderBy, String[] searchFields, String[] fields, String[] commercializationTypes, String[] includeRelations, String commercialOffer, int limit) {
        // Delegates with suggestions off, offset 0 and subscriptions null, so no ca_subscriptions
        // parameter is sent: a first page of up to limit items.
        this(gvpConfiguration, contentTypes, term, orderBy, searchFields, fields, commercializationTypes, includeRelations, false, commercialOffer, defaultValueAlt, 0, limit);
    }

    @Override
    public final Type getResponseType() {
        return new VodCatalogTypeRef(this).getType();
    }

    public static VodCatalogRequest forVodCatalog(GvpConfiguration gvpConfiguration, String term, String[] searchFields, String orderBy, boolean enableSuggestions, String commercialOffer, String subscriptions, boolean externalCatchup, int offset, int limit) {
        // externalCatchup picks SearchDefaults.EXTERNAL_CATCHUP_TYPES over
        // SearchDefaults.CATCHUP_CONTENT_TYPES as the commercialization filter. The relations are
        // ProductDependencies, Genre and provider.
        return new VodCatalogRequest(gvpConfiguration, new ItaasContentType[]{ItaasContentType.MOVIE, ItaasContentType.SERIE}, term, orderBy, searchFields, new String[]{"pid", "title", "duration", "CommercializationType", "images.Banner", "images.Cover", "images.LandscapeCover", "images.PortraitArt"}, externalCatchup ? SearchDefaults.EXTERNAL_CATCHUP_TYPES : SearchDefaults.CATCHUP_CONTENT_TYPES, new String[]{"ProductDependencies", "Genre", "provider"}, enableSuggestions, commercialOffer, subscriptions, offset, limit);
    }

    public static VodCatalogRequest forCatchupCatalog(GvpConfiguration gvpConfiguration, String term, String[] searchFields, String orderBy, boolean enableSuggestions, String commercialOffer, String subscriptions, int offset, int limit) {
        // Filters on the single commercialization type networkcatchup and requests only the
        // ProductDependencies relation. Release date, distributor and VideoFrame are among the
        // fields.
        return new VodCatalogRequest(gvpConfiguration, new ItaasContentType[]{ItaasContentType.MOVIE, ItaasContentType.SERIE}, term, orderBy, searchFields, new String[]{"releasedate", "distributor", "pid", "title", "CommercializationType", "images.VideoFrame", "images.Banner"}, new String[]{"networkcatchup"}, new String[]{"ProductDependencies"}, enableSuggestions, commercialOffer, subscriptions, offset, limit);
    }
}
