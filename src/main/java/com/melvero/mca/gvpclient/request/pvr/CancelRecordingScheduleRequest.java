/*
 * Builds a CancelRecordingSchedule call under NetworkPvrService.svc/ that names a recording by
 * recordingScheduleId and lastModified, along with schedule, program, channel and series ids and
 * an entireSeries flag. It sets the cache key and retry policy to null, and the reply decodes as
 * GvpResponse of a List of PVRRecordingSchedule.
 */
package com.melvero.mca.gvpclient.request.pvr;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Cancels a recording
 */
public final class CancelRecordingScheduleRequest extends BaseRequest<List<PVRRecordingSchedule>> {

	public CancelRecordingScheduleRequest(){}

	public CancelRecordingScheduleRequest(final GvpSession session, final long scheduleId, final long programId,
			final String channelId, final String recordingScheduleId, final long lastModified,
			final long seriesId, final boolean entireSeries) {
		super(session);

		servicePath = "NetworkPvrService.svc/";
		url = "CancelRecordingSchedule";

		params.put("scheduleId", String.valueOf(scheduleId));
		params.put("programId", String.valueOf(programId));
		// String.valueOf returns a String unchanged, but a null channelId is sent as the text
		// "null"; recordingScheduleId below is put without conversion.
		params.put("channelId", String.valueOf(channelId));
		params.put("seriesId", String.valueOf(seriesId));
		params.put("entireSeries", String.valueOf(entireSeries));
		params.put("recordingScheduleId", recordingScheduleId);
		params.put("lastModified", String.valueOf(lastModified));

		// no members cache and no retries
		cacheKey = null;
		setRetryPolicy(null);
	}

	@Override
	public final Type getResponseType() {
		return new CancelRecordingScheduleTypeReference(this).getType();
	}
}
