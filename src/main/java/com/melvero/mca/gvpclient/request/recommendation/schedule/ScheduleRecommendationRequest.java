/*
 * Builds a schedule recommendation for a set of live channels over a time window. It builds a
 * PagedScheduleRequest and reuses its URL and parameters, then adds the recommendation type, the
 * user header and the personalization parameters. The channel pids are also turned into prefixed
 * strings and handed with the key "liveChannelPids" to PagedListUrlRequest. processOffline
 * compacts the program info of each ItaasSchedule in the result, matching the type reported by
 * getResponseType.
 */
package com.melvero.mca.gvpclient.request.recommendation.schedule;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.f.b.schedules.PagedScheduleRequest;
import com.melvero.mca.gvpclient.request.recommendation.PagedListUrlRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class ScheduleRecommendationRequest	extends PagedListUrlRequest {

	private static final String TAG = "a";

	/**
	 * Compacts the program info of every schedule of the received paginated list.
	 */
	@Override
	public final void processOffline(Object responseData) {
		
		final GVPPaginatedList<ItaasSchedule> gvpPaginatedList = (GVPPaginatedList<ItaasSchedule>) responseData; 
		
		// Null or empty schedule lists are left as they are.
		if ((gvpPaginatedList != null) && (gvpPaginatedList.list != null) && (gvpPaginatedList.list.size() > 0)) {
			
			final String message = "[processOffline] compacting ItaasSchedule size=" + gvpPaginatedList.list.size();
			
			for (final ItaasSchedule item : gvpPaginatedList.list) {
				ItaasSchedule.compactProgramInfo(item);
			}
		}
	}

	public ScheduleRecommendationRequest() {
		super();
	}

	public ScheduleRecommendationRequest(GvpConfiguration config,
			RecommType type, String uxrefKey, long userId,
			List<Long> liveChannelPids, long startTime, long endTime) {

		super(config, GvpStrings.toPrefixedStrings(liveChannelPids, false, "LCH"), "liveChannelPids");

		// The paging arguments handed to PagedScheduleRequest are fixed in this constructor; only
		// the channels and the start and end times come from the caller.
		final PagedScheduleRequest pagedReq = new PagedScheduleRequest(config,
				liveChannelPids, -1L, startTime, endTime, 0, 20);

		this.url = pagedReq.getUrl();
		this.type = type.value;

		if (userId > 0) {
			this.addHeader("User_Id", ""
					+ userId);
		}

		final Map<String, String> params = pagedReq.getParams();
		this.params.putAll(params);

		// These puts come after putAll, so they overwrite any keys of the same name from the
		// schedule request.
		this.params.put("px_uxr", config.getUxrefKey(uxrefKey));
		this.params.put("px_device_type", String.valueOf(config.deviceType));

		this.cacheKey = this.getCacheKeyString();
	}

	@Override
	public final Type getResponseType() {
		return (new ScheduleRecommendationType(this)).getType();
	}

}
