/*
 * Builds a GetRecordingSchedule call under NetworkPvrService.svc/ for one recording schedule id.
 * It sets the cache key to null but keeps a no-argument ServerResponseRetryPolicy, and decodes the
 * reply as GvpResponse of PVRRecordingSchedule.
 */
package com.melvero.mca.gvpclient.request.pvr;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;

import java.lang.reflect.Type;

/**
 * Gets info for a recording schedule based on recording id
 */
public final class GetRecordingScheduleRequest extends BaseRequest<PVRRecordingSchedule> {

	public GetRecordingScheduleRequest() {
	}

	public GetRecordingScheduleRequest(final GvpSession session, final Object recordingScheduleId) {
		super(session);

		servicePath = "NetworkPvrService.svc/";
		url = "GetRecordingSchedule";

		// Any object is accepted and sent as its string form, so 42L sends "42" and null sends
		// "null".
		params.put("recordingScheduleId", String.valueOf(recordingScheduleId));

		// no members cache, default retry logic
		cacheKey = null;
		setRetryPolicy(new ServerResponseRetryPolicy());
	}

	@Override
	public final Type getResponseType() {
		return new GetRecordingScheduleTypeReference(this).getType();
	}
}
