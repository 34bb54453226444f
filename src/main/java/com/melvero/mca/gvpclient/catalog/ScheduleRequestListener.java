package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

/**
 * Retries a series update after the schedule has been refetched.
 *
 */
final class ScheduleRequestListener implements ScheduleCallback {
	
	final RecordingUpdateCallback parent;
	
	ScheduleRequestListener(final RecordingUpdateCallback rc){
		parent = rc;
	}

	@Override
	public final void onSuccess(PVRRecordingSchedule data) {
		// The retry uses the server's latest modification time for the schedule.
		retryUpdate(parent.user, data.lastModifed);
	}

	@Override
	public final void onFailure() {
		// Try again with the last known timestamp.
		retryUpdate(parent.user, parent.lastModified);
	}
	
	/**
	 * Invokes executeModifyRequest() again with the given timestamp, without further retries.
	 */
	private void retryUpdate(GvpSession sess, long ts){
		// The final false argument turns off retryOnConflict, so a second 236 goes to the caller
		// instead of looping.
		PvrManager.executeModifyRequest(parent.owner, parent.scheduleId, parent.fromTime, parent.title, parent.seriesId, ts, 
				parent.mode, parent.subscribe, parent.callback, sess, false);
	}
}
