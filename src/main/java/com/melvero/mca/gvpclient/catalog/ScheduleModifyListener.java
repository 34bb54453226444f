/*
 * Waits for a session, then asks the owner to delete the given recording with it and passes the
 * callback along. A session error goes to the callback instead.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Modifies a schedule once a session is available.
 * 
 */
public final class ScheduleModifyListener implements SessionListener {
	
	final PvrManager owner;
	final GvpRequestListener callback;
	final PVRRecordingSchedule schedule;
	
	public ScheduleModifyListener(final PvrManager man, final GvpRequestListener l, final PVRRecordingSchedule s){
		owner = man;
		callback = l;
		schedule = s;
	}
	
	@Override
	public final void onSessionError(NetworkRequestException ex) {
		// With a null callback a session error is dropped, and no delete is attempted.
		if (callback != null) {
			callback.onFailure(ex);
		}
	}
	
	@Override
	public final void onSessionReady(final GvpSession sess) {
		owner.deleteRecording(sess, schedule, callback);
	}
}
