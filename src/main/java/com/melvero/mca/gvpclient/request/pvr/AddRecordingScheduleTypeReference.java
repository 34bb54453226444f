/*
 * Captures GvpResponse of a List of PVRRecordingSchedule as a full generic type via Jackson's
 * TypeReference, which AddRecordingScheduleRequest returns from getResponseType.
 */
package com.melvero.mca.gvpclient.request.pvr;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class AddRecordingScheduleTypeReference extends
		TypeReference<GvpResponse<List<PVRRecordingSchedule>>> {

	final AddRecordingScheduleRequest request;

	AddRecordingScheduleTypeReference(final AddRecordingScheduleRequest request) {
		super();
		this.request = request;
	}
}
