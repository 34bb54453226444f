/*
 * Builds a DeleteRecordingSchedule call under NetworkPvrService.svc/ with the same parameter set
 * as a cancel, except that entireSeries is always sent as false. It sets the cache key and retry
 * policy to null, and the reply decodes as GvpResponse of a List of PVRRecordingSchedule.
 */
package com.melvero.mca.gvpclient.request.pvr;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Deletes a scheduled recording
 */
public final class DeleteRecordingScheduleRequest extends BaseRequest<List<PVRRecordingSchedule>> {

	public DeleteRecordingScheduleRequest() {
	}

	public DeleteRecordingScheduleRequest(final GvpSession session, final long scheduleId,
			final long programId, final String channelId, final String recordingScheduleId,
			final long lastModified, final long seriesId) {
		super(session);

		servicePath = "NetworkPvrService.svc/";
		url = "DeleteRecordingSchedule";

		params.put("scheduleId", String.valueOf(scheduleId));
		params.put("programId", String.valueOf(programId));
		// A null channelId becomes the text "null" through String.valueOf.
		params.put("channelId", String.valueOf(channelId));
		params.put("seriesId", String.valueOf(seriesId));
		// No flag is taken from the caller, but the key is still sent, with the value "false".
		params.put("entireSeries", String.valueOf(false));
		params.put("recordingScheduleId", recordingScheduleId);
		params.put("lastModified", String.valueOf(lastModified));

		// no members cache and no retries
		cacheKey = null;
		setRetryPolicy(null);
	}

	@Override
	public final Type getResponseType() {
		return new DeleteRecordingScheduleTypeReference(this).getType();
	}
}
