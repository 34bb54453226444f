/*
 * Captures GvpResponse of GVPPaginatedList of PVRRecordingSchedule as a full generic type via
 * Jackson's TypeReference, so each page that GetAllRecordingSchedulesRequest fetches decodes with
 * its element type intact.
 */
package com.melvero.mca.gvpclient.request.pvr;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GetAllRecordingSchedulesTypeReference extends
		TypeReference<GvpResponse<GVPPaginatedList<PVRRecordingSchedule>>> {

	final GetAllRecordingSchedulesRequest request;

	GetAllRecordingSchedulesTypeReference(
			final GetAllRecordingSchedulesRequest request) {
		super();
		this.request = request;
	}
}
