/*
 * Adapts a paginated recordings result to the GvpRequestListener held by a
 * RecordingUpdateCallback. On success it unwraps the page to its plain list, and it passes
 * failures straight through.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Notifies callbacks after a paginated recordings list is returned from the server.
 *
 */
final class PaginatedListListener implements PaginatedRecordingsCallback {
	
	final RecordingUpdateCallback parent;
	
	PaginatedListListener(final RecordingUpdateCallback rc){
		parent = rc;
	}
	
	@Override
	public final void onSuccess(final GVPPaginatedList<PVRRecordingSchedule> recordings) {
		// parent.callback is called without a null check, so this listener needs a non-null
		// callback.
		parent.callback.onSuccess(recordings.list);
	}
	
	@Override
	public final void onFailure(final NetworkRequestException ex) {
		parent.callback.onFailure(ex);
	}
}
