/*
 * Builds one page of a GetAllRecordingSchedules call under NetworkPvrService.svc/, filtered by a
 * recording state. The page starts at the caller's offset with a fixed size of 100, and no cache
 * key or retry policy is set.
 */
package com.melvero.mca.gvpclient.request.pvr;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.request2.PaginatedRequest;

import java.lang.reflect.Type;

/**
 * Gets all the recording schedules
 */
public final class GetAllRecordingSchedulesRequest extends PaginatedRequest<PVRRecordingSchedule> {

	public GetAllRecordingSchedulesRequest() {
	}

	public GetAllRecordingSchedulesRequest(final GvpSession session, final PVRRecordingStateType state,
			final int offset) {
		super(session, offset, 100);

		servicePath = "NetworkPvrService.svc/";
		url = "GetAllRecordingSchedules";

		// The state is sent as its numeric value; a null state throws NullPointerException here.
		params.put("state", String.valueOf(state.value()));

		// no members cache and no retries
		cacheKey = null;
		setRetryPolicy(null);
	}

	@Override
	public final Type getResponseType() {
		return new GetAllRecordingSchedulesTypeReference(this).getType();
	}
}
