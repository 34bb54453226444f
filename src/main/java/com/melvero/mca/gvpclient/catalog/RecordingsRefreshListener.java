/*
 * Starts a recordings refresh once a session is ready. On a PVR device it fetches RUNNING and then
 * SCHEDULED recordings with the same callback, and session errors go to that callback.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Invoked when a recordings refresh has been instigated.
 * 
 */
final class RecordingsRefreshListener implements SessionListener {

	final PvrManager owner;
	final PaginatedRecordingsCallback callback;
	
	RecordingsRefreshListener(final PvrManager man, final PaginatedRecordingsCallback l){
		owner = man;
		callback = l;
	}
	
	@Override
	public final void onSessionError(final NetworkRequestException ex) {
		if (callback != null) {
			callback.onFailure(ex);
		}
	}

	@Override
	public final void onSessionReady(final GvpSession sess) {
		
		// A non-PVR session returns silently, so the callback gets neither success nor failure.
		if (!PvrManager.isPvrDevice(sess)) {
			return;
		}

		// Trigger refresh.
		owner.startFetchingState(sess, PVRRecordingStateType.RUNNING, callback);
		// Both fetches share one callback, so it can be called once for each state.
		owner.startFetchingState(sess, PVRRecordingStateType.SCHEDULED, callback);
	}
}
