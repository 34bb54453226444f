package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Stores recording data and notifies object callbacks when a network fetch succeeds.
 * 
 */
final class RecordingsFetchCallback extends GvpRequestListener {

	final PvrManager owner;
	final PVRRecordingStateType state;
	final PaginatedRecordingsCallback callback;

	RecordingsFetchCallback(final PvrManager man, final PVRRecordingStateType stateType, final PaginatedRecordingsCallback listener) {
		owner = man;
		state = stateType;
		callback = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(final Object result) {
		final GVPPaginatedList<PVRRecordingSchedule> obj = (GVPPaginatedList<PVRRecordingSchedule>) result;

		String msg = "[executeGetAllRecordingsRequest.onGvpRequestFailure]: state[" + state + "]";

		// Store the results in the background, then notify
		GVPClient.executeTask(new RecordingsInsertTask(this, obj), new NotifyListener(this, obj));
	}

	@Override
	public final void onFailure(final NetworkRequestException ex) {
		String msg = "[executeGetAllRecordingsRequest.onGvpRequestFailure]: state[" + state + "]" + ex;

		// Clear the changed state flags for the given PVRRecordingStateType.
		PvrManager.resetActiveState(owner, state);

		// stopFetching() is called before the callback, so the callback sees fetching already
		// ended.
		owner.stopFetching();

		// Notify callbacks of error
		if (callback != null) {
			callback.onFailure(ex);
		}
	}
}
