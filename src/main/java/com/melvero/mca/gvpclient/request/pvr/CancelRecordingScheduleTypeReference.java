/*
 * Captures GvpResponse of a List of PVRRecordingSchedule as a full generic type via Jackson's
 * TypeReference, for CancelRecordingScheduleRequest to return from getResponseType.
 */
package com.melvero.mca.gvpclient.request.pvr;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class CancelRecordingScheduleTypeReference extends
		TypeReference<GvpResponse<List<PVRRecordingSchedule>>> {

	final CancelRecordingScheduleRequest request;

	CancelRecordingScheduleTypeReference(final CancelRecordingScheduleRequest request) {
		super();
		this.request = request;
	}
}
