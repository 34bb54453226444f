/*
 * Builds a search restricted to live schedule entries, on top of the shared parameters set by
 * SearchRequest. It adds a fixed Genre relation and a fixed list of program and image fields, then
 * recomputes the cache key once those extra parameters exist. Parsed results are read as a
 * paginated list of ItaasSchedule, and processOffline compacts each entry's program information in
 * place.
 */
package com.melvero.mca.gvpclient.f.b.catalog;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.Iterator;

public class LiveScheduleRequest extends SearchRequest {
    private static final String logTag = "c";

    public LiveScheduleRequest() {
    }

    public LiveScheduleRequest(GvpConfiguration gvpConfiguration, String term, String orderBy, String[] searchFields, boolean enableSuggestions, String commercialOffer, String subscriptions, int offset, int limit) {
        super(gvpConfiguration, new ItaasContentType[]{ItaasContentType.LIVESCHEDULE}, term, orderBy, searchFields, enableSuggestions, commercialOffer, subscriptions, offset, limit);
        this.params.put("includeRelations", "Genre");
        String[] fields = {"pid", "title", "Start", "End", "LiveProgramPid", "liveChannelPid", "ChannelName",
                "images.Cover", "images.VideoFrame", "images.Banner", "images.PortraitArt", "AgeRatingPid"};
        this.params.put("fields", GvpStrings.joinSortedIgnoreCase(fields));
        // Taken again here, because the key from the superclass constructor predates
        // includeRelations and fields.
        this.cacheKey = getCacheKeyString();
    }

    @Override
    public final Type getResponseType() {
        return new LiveScheduleTypeRefHolder(this).getType();
    }

    @Override
    public final void processOffline(Object obj) {
        // Null or empty lists are skipped. Otherwise every element is cast to ItaasSchedule,
        // matching the type given by getResponseType.
        GVPPaginatedList paginatedList = (GVPPaginatedList) obj;
        if (paginatedList != null && paginatedList.list != null && paginatedList.list.size() > 0) {
            String message = "[processOffline] compacting ItaasSchedule size=" + paginatedList.list.size();
            Iterator it = paginatedList.list.iterator();
            while (it.hasNext()) {
                ItaasSchedule itaasSchedule = (ItaasSchedule) it.next();
                ItaasSchedule.compactProgramInfo(itaasSchedule);
            }
        }
    }
}
