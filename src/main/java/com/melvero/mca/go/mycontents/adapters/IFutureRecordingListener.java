package com.melvero.mca.go.mycontents.adapters;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

/**
 * Listener notified when the deletion of a future recording is requested.
 *
 */
public interface IFutureRecordingListener {

	/**
	 * On delete requested.
	 *
	 * @param schedule the schedule
	 */
	public void onDeleteRequested(final PVRRecordingSchedule schedule);
}
