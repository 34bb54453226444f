/*
 * Builds a schedule search request that reuses the URL and query parameters of a
 * LiveScheduleRequest, then adds user, device, order and filter parameters and fixes a cache key.
 * Offline results are compacted item by item, and the response type is captured through a Jackson
 * TypeReference subclass.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.request.recommendation.PaginatedListRequest;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.f.b.catalog.LiveScheduleRequest;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import java.lang.reflect.Type;

public class ScheduleSearch  extends PaginatedListRequest {
	private static final String TAG = ScheduleSearch.class.getSimpleName();

	@Override
	public final void processOffline(Object matches) {
		// The unchecked cast assumes the matches are the paginated schedule list named by
		// getResponseType; a null list or an empty one skips compaction.
		GVPPaginatedList<ItaasSchedule> pl = (GVPPaginatedList<ItaasSchedule>) matches;
		if (pl != null && pl.list != null && pl.list.size() > 0) {
			String message = "[processOffline] compacting ItaasSchedule size=" + pl.list.size();
			for (ItaasSchedule is : pl.list) {
				ItaasSchedule.compactProgramInfo(is);
			}
		}
	}	
	
	@Override
	public final Type getResponseType() {
		return new ScheduleTypeToken(this).getType();
	}

	public ScheduleSearch() {
	}

	public ScheduleSearch(GvpConfiguration gvp, String serviceId, String itaasOrder, String[]itaasFilters,  boolean getAttributes, PxFilter filter, String uxRefKey, long userId, String itaasFrom, String itaasTo, int offset, int limit) {
		super(gvp);

		LiveScheduleRequest lsr = new LiveScheduleRequest(gvp, serviceId, itaasOrder, itaasFilters, getAttributes, itaasFrom, itaasTo, offset, limit);
		this.url = lsr.getUrl();
		this.type = RecommType.REC_SEARCH.value;

		// A zero or negative user id sends no User_Id header.
		if (userId > 0l) {
			this.addHeader("User_Id", ""+userId);
		}
		this.params.putAll(lsr.getParams());
		// These are put after putAll, so they replace any same-named entries copied from the live
		// schedule request.
		this.params.put("px_uxr", gvp.getUxrefKey(uxRefKey));       
		this.params.put("px_device_type", String.valueOf(gvp.deviceType));
		// px_order is sent only for the personal sort, compared case-insensitively but sent with
		// the caller's own casing; any other order, or null, leaves it unset.
		if (itaasOrder != null && itaasOrder.toLowerCase().equals(ItaasSortType.PERSONAL.value().toLowerCase())){
			this.params.put("px_order", itaasOrder);
		}
		if (filter != null && filter != PxFilter.PX_FILTER_NONE) {
			this.params.put("px_filter", ""+filter.value);
		}
		this.cacheKey = getCacheKeyString();    	   
	}
}
