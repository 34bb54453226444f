/*
 * Reports the end of a recordings fetch. It receives the insert task's result, notifies observers
 * of the fetched state, and also notifies them of TEMPORARY_ON when the result is Boolean.TRUE. It
 * then hands the fetched page to the fetch callback, if one was given.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * 
 * Used to notify registered objects that a recordings fetch has completed.
 * 
 */
final class NotifyListener implements ResultListener {
	
	final RecordingsFetchCallback parent;
	final GVPPaginatedList<PVRRecordingSchedule> list;
	
	NotifyListener(final RecordingsFetchCallback pfc, final GVPPaginatedList<PVRRecordingSchedule> lst){
		parent = pfc;
		list = lst;
	}

	@Override
	public final void onError(final NetworkRequestException ex) {
		// Errors go only to the callback, and observers are not notified.
		if (parent.callback != null) {
			parent.callback.onFailure(ex);
		}
	}

	@Override
	public final void onSuccess(Object o) {
		String startMsg = "[executeGetAllRecordingsRequest.onGvpRequestSuccess] state[" + parent.state + "] start notifying...";
		// Notify all observers
		PvrManager.notifyStateChanged(parent.owner, parent.state);
		// Boolean.TRUE.equals treats a null or non-Boolean result as false, so TEMPORARY_ON is
		// reported only when RecordingsInsertTask returned true.
		if (Boolean.TRUE.equals(o)) {
			PvrManager.notifyStateChanged(parent.owner, PVRRecordingStateType.TEMPORARY_ON);
		}

		// Notify listener
		if (parent.callback != null) {
			parent.callback.onSuccess(list);
		}

		String endMsg = "[executeGetAllRecordingsRequest.onGvpRequestSuccess] state[" + parent.state + "] end notifying callbacks";
	}
}
