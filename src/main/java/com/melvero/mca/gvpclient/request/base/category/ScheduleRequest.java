/*
 * Category-children query restricted to LIVESCHEDULE content and deserialized as pages of
 * ItaasSchedule. The full constructor adds cachetime, a Genre relation and a fixed field list to
 * the inherited parameters, then rebuilds cacheKey. The short constructor delegates to it with
 * default paging. processOffline compacts the program info of each cached schedule.
 */
package com.melvero.mca.gvpclient.request.base.category;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class ScheduleRequest extends ContentChildrenRequest {

	protected static final String DEFAULT_COMMERCIAL_OFFER=null;
	protected static final String DEFAULT_SUBSCRIPTIONS=null;
	private static final String TAG = "e";

	@Override
	@SuppressWarnings("unchecked")
	public void processOffline(Object response) {
		//
		// compact the program info of every schedule in the offline cache response
		//
		GVPPaginatedList<ItaasSchedule> list=(GVPPaginatedList<ItaasSchedule>)response;
		// Null responses, null lists and empty lists are left untouched.
		if(list!=null && list.list!=null && list.list.size()>0) {
			String message = "[processOffline] compacting ItaasSchedule size="+list.list.size();
			for(ItaasSchedule item : list.list) {
				ItaasSchedule.compactProgramInfo(item);
			}
		}
	}

	public ScheduleRequest() {
		// for deserialization
	}

	public ScheduleRequest(GvpConfiguration config, long categoryId, String orderBy, String commercialOffer) {
		// Defaults are offset 0, limit 100 and null subscriptions, so ca_subscriptions is omitted.
		this(config, categoryId, orderBy, commercialOffer,DEFAULT_SUBSCRIPTIONS,0,100);
	}
	
	public ScheduleRequest(GvpConfiguration config, long categoryId, String orderBy, String commercialOffer, String subscriptions,
								   int offset, int limit) {
		super(config, categoryId, new ItaasContentType[] { ItaasContentType.LIVESCHEDULE }, orderBy, commercialOffer,subscriptions,offset, limit);

		// This must come before the cacheKey rebuild below, because the key set by super does not
		// include cachetime, includeRelations or fields.
		addCacheTimeParam();
		params.put("includeRelations", "Genre");

		String[] fields = { "pid", "title", "Start", "End", "LiveProgramPid", "liveChannelPid", "ChannelName", "images.Cover","images.VideoFrame","images.Banner","AgeRatingPid"};
		
		params.put("fields", GvpStrings.joinSortedIgnoreCase(fields));
		
		cacheKey=this.getCacheKeyString();
	}
	
	

	
	@Override
	public Type getResponseType() {
		return new ScheduleTypeRef(this).getType();
	}
}
