/*
 * Builds an AddRecordingSchedule call under NetworkPvrService.svc/ from schedule, program, channel
 * and series ids plus an entireSeries flag, all sent as strings. It sets the cache key and retry
 * policy to null. Its reply decodes as GvpResponse of a List of PVRRecordingSchedule.
 */
package com.melvero.mca.gvpclient.request.pvr;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Add a recording schedule
 */
public final class AddRecordingScheduleRequest extends BaseRequest<List<PVRRecordingSchedule>> {

	public AddRecordingScheduleRequest() {
	}

	public AddRecordingScheduleRequest(final GvpSession session, final long scheduleId,
			final long programId, final long channelId, final long channelNumber, final long seriesId,
			final boolean entireSeries) {
		super(session);

		servicePath = "NetworkPvrService.svc/";
		url = "AddRecordingSchedule";

		params.put("scheduleId", String.valueOf(scheduleId));
		params.put("programId", String.valueOf(programId));
		params.put("channelId", String.valueOf(channelId));
		params.put("channelNumber", String.valueOf(channelNumber));
		params.put("seriesId", String.valueOf(seriesId));
		// The boolean becomes "true" or "false", and the longs become decimal strings; for
		// example, channelNumber 7 becomes "7".
		params.put("entireSeries", String.valueOf(entireSeries));

		// no members cache and no retries
		cacheKey = null;
		setRetryPolicy(null);
	}

	@Override
	public final Type getResponseType() {
		return new AddRecordingScheduleTypeReference(this).getType();
	}
}
