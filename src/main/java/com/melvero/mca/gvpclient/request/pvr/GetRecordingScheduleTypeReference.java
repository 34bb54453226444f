/*
 * Captures GvpResponse of PVRRecordingSchedule as a full generic type via Jackson's TypeReference,
 * for GetRecordingScheduleRequest to return from getResponseType.
 */
package com.melvero.mca.gvpclient.request.pvr;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GetRecordingScheduleTypeReference extends TypeReference<GvpResponse<PVRRecordingSchedule>> {

	final GetRecordingScheduleRequest request;

	GetRecordingScheduleTypeReference(final GetRecordingScheduleRequest request) {
		super();
		this.request = request;
	}
}
