/*
 * Forwards the result of a single-schedule request to a ScheduleCallback. On success it passes the
 * schedule inside the GvpResponse, and on error it sends a no-argument failure signal. With a null
 * callback both outcomes are dropped.
 */
package com.melvero.mca.gvpclient.catalog;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.GvpResponse;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Passes the schedule of a successful request on to a {@link ScheduleCallback}.
 *
 */
final class RecordingRequestListener implements RequestListener {
	
	final PvrManager owner;
	final ScheduleCallback callback;
	
	RecordingRequestListener(final PvrManager man, final ScheduleCallback listener){
		owner = man;
		callback = listener;
	}

	@Override
	public final void onRequestSuccess(final Object s) {
		// The unchecked cast assumes the request produces a GvpResponse of PVRRecordingSchedule,
		// and any other type throws ClassCastException here.
		final GvpResponse<PVRRecordingSchedule> response = (GvpResponse<PVRRecordingSchedule>) s;
		// Process the response
		if (callback != null) {
			// ScheduleChangeListener and ScheduleRequestListener read lastModifed from this
			// schedule when they retry.
			callback.onSuccess(response.mContent);
		}
	}

	@Override
	public final void onRequestFailure(final SpiceException e) {
		// Notify caller
		if (callback != null) {
			new NetworkRequestException(e.getLocalizedMessage());
			callback.onFailure();
		}
	}
}
