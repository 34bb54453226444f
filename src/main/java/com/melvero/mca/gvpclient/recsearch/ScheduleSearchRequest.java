/*
 * Builds a live-schedule search through SearchRequest with the live filter, a fixed set of
 * schedule fields and the Genre relation, then compacts the program info of each returned
 * ItaasSchedule. createScheduleSearch is the only way to reach the private full constructor.
 * getResponseType reports a paginated list of ItaasSchedule, so the response matches the cast in
 * processOffline.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;

import java.lang.reflect.Type;

public class ScheduleSearchRequest extends SearchRequest {
	
	private static final String TAG = "c";

	/**
	 * Compacts the program info of every schedule of the received paginated list.
	 */
	@Override
	public final void processOffline(Object responseData) {
		
		// The cast is unchecked: an element that is not an ItaasSchedule fails with
		// ClassCastException in the loop, not here.
		final GVPPaginatedList<ItaasSchedule> gvpPaginatedList = (GVPPaginatedList<ItaasSchedule>) responseData; 
		
		// Null or empty results skip compaction.
		if ((gvpPaginatedList != null) && (gvpPaginatedList.list != null) && (gvpPaginatedList.list.size() > 0)) {
			
			final String message = "[processOffline] compacting ItaasSchedule size=" + gvpPaginatedList.list.size();
			
			for (final ItaasSchedule item : gvpPaginatedList.list) {
				ItaasSchedule.compactProgramInfo(item);
			}
		}
	}
	
	public ScheduleSearchRequest() {
		super();
	}

	private ScheduleSearchRequest(GvpConfiguration config, String query,
			PxFilter filter, String uxrefKey, long userId, String[] fields,
			String[] include, String commercialOffer, String subscriptions, int offset) {

		super(config, query, filter, uxrefKey, userId, fields, include,
				commercialOffer, subscriptions, offset);
	}

	public static ScheduleSearchRequest createScheduleSearch(final GvpConfiguration config, final String query, final String uxrefKey, 
			final long userId,	final String commercialOffer, final String suscripciones, final int offset) {
		final String[] fieldsItaasLive = { "pid", "title", "Start", "End", "LiveProgramPid", "liveChannelPid", "ChannelName",
				"images.Cover", "images.VideoFrame", "images.Banner", "AgeRatingPid"};
		final String[] includeRelationsItaasLive = { "Genre" };
		// PX_FILTER_LIVE is neither null nor NONE, so SearchRequest sends it as px_filter.
		return new ScheduleSearchRequest(
				config, query,
				PxFilter.PX_FILTER_LIVE, uxrefKey, userId, fieldsItaasLive,
				includeRelationsItaasLive, commercialOffer, suscripciones, offset);
	}

	@Override
	public final Type getResponseType() {
		return (new ScheduleSearchType(this)).getType();
	}
	
}
