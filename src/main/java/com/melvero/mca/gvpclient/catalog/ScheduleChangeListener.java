package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

/**
 * Retries changing a recording after receiving the updated schedule.
 *
 */
final class ScheduleChangeListener implements ScheduleCallback {

	final ScheduleChangeCallback parent;
	
	ScheduleChangeListener(final ScheduleChangeCallback c){
		parent = c;
	}
	
	@Override
	public final void onSuccess(final PVRRecordingSchedule schedule) {
		// The false argument stops further retries, so a second 236 reaches the caller.
		parent.owner.deleteSchedule(parent.user, parent.schedule, schedule.lastModifed, false, parent.callback);
	}
	
	@Override
	public final void onFailure() {
		// Try again with the original timestamp
		parent.owner.deleteSchedule(parent.user, parent.schedule, parent.start, false, parent.callback);
	}
}
