/*
 * Builds a catalog search that mixes movies, series and live schedule entries, then post-processes
 * the results. The private constructor lets SearchRequest set the shared search parameters, then
 * adds the relations and fields lists and recomputes the cache key. Callers go through the two
 * static factories. After a response is parsed into a paginated list of ItaasGenericCatalogItem,
 * processOffline rewrites each item in place, choosing by pid between program compaction and
 * resolving id, type, genres and subscriptions.
 */
package com.melvero.mca.gvpclient.f.b.catalog;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.catalog.GenreCache;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.CatalogMapper;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.Iterator;

public class GenericCatalogRequest extends SearchRequest {
    private static final String logTag = "a";

    public GenericCatalogRequest() {
    }

    private GenericCatalogRequest(GvpConfiguration gvpConfiguration, ItaasContentType[] contentTypes, String term, String orderBy, String[] searchFields, String[] fields, String[] includeRelations, boolean enableSuggestions, String commercialOffer, String subscriptions, int offset, int limit) {
        super(gvpConfiguration, contentTypes, term, orderBy, searchFields, enableSuggestions, commercialOffer, subscriptions, offset, limit);
        this.params.put("includeRelations", GvpStrings.joinSortedIgnoreCase(includeRelations));
        this.params.put("fields", GvpStrings.joinSortedIgnoreCase(fields));
        // Recomputed because the key set by the SearchRequest constructor was taken before
        // includeRelations and fields were added to params.
        this.cacheKey = getCacheKeyString();
    }

    @Override
    public final void processOffline(Object obj) {
        // A null or empty list leaves nothing to do. Each item's pid must be non-null because
        // indexOf is called on it.
        GVPPaginatedList paginatedList = (GVPPaginatedList) obj;
        if (paginatedList != null && paginatedList.list != null && paginatedList.list.size() > 0) {
            String message = "[processOffline] compacting ItaasVodCatalogItem size=" + paginatedList.list.size();
            Iterator it = paginatedList.list.iterator();
            while (it.hasNext()) {
                ItaasGenericCatalogItem catalogItem = (ItaasGenericCatalogItem) it.next();
                // live schedule items are compacted as programs; the rest get id, type, genres and subscriptions resolved
                if (catalogItem.pid.indexOf("LSC") != -1) {
                    catalogItem.mIsLiveSchedule = true;
                    ItaasSchedule.compactProgramInfo(catalogItem);
                } else {
                    catalogItem.id = GvpStrings.parseDigitsToLong(catalogItem.pid);
                    catalogItem.type = CatalogMapper.toCatalogItemType(catalogItem.pid);
                    // When relations is null, both genres and subscriptions are overwritten with
                    // null rather than left as they were.
                    catalogItem.genres = catalogItem.relations != null ? GenreCache.getGenres(catalogItem.relations.genrePids) : null;
                    catalogItem.subscriptions = catalogItem.relations != null ? GvpStrings.parseLongList(catalogItem.relations.productDependenciesPids) : null;
                }
            }
        }
    }

    @Override
    public final Type getResponseType() {
        // The holder's generic superclass carries
        // GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>, which matches the cast of every
        // list element to ItaasGenericCatalogItem in processOffline.
        return new GenericCatalogTypeRefHolder(this).getType();
    }

    public static GenericCatalogRequest forVodCatalogFirstPage(GvpConfiguration gvpConfiguration, String term, String[] searchFields, String orderBy, String commercialOffer, int limit) {
        // Fixes offset 0 and suggestions off, and passes defaultValueAlt, which is null, so
        // SearchRequest adds no ca_subscriptions parameter.
        return forVodCatalog(gvpConfiguration, term, searchFields, orderBy, false, commercialOffer, defaultValueAlt, 0, limit);
    }

    public static GenericCatalogRequest forVodCatalog(GvpConfiguration gvpConfiguration, String term, String[] searchFields, String orderBy, boolean enableSuggestions, String commercialOffer, String subscriptions, int offset, int limit) {
        // The content types include LIVESCHEDULE next to MOVIE and SERIE. The fields list
        // therefore names schedule attributes such as Start, End and LiveProgramPid as well as
        // catalog ones such as duration and distributor.
        return new GenericCatalogRequest(gvpConfiguration, new ItaasContentType[]{ItaasContentType.MOVIE, ItaasContentType.SERIE, ItaasContentType.LIVESCHEDULE}, term, orderBy, searchFields, new String[]{"pid", "title", "duration", "CommercializationType", "distributor", "releasedate", "Start", "End", "LiveProgramPid", "liveChannelPid", "ChannelName", "images.Cover", "images.VideoFrame", "images.LandscapeCover", "images.Banner", "images.PortraitArt", "AgeRatingPid"}, new String[]{"ProductDependencies", "Genre", "provider"}, enableSuggestions, commercialOffer, subscriptions, offset, limit);
    }
}
