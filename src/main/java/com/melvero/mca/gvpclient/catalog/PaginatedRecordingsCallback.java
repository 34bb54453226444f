package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Implemented by any client of the {@link PvrManager} that needs to be able
 * to return a paginated list of recordings.
 * 
 *
 */
public interface PaginatedRecordingsCallback {

	/** On successful recordings retrieval from the provider. */
	void onSuccess(final GVPPaginatedList<PVRRecordingSchedule> list);

	/** On error receiving from the provider. */
	void onFailure(final NetworkRequestException ex);
}
