package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

/**
 * Used to notify a registered listener when an internal refresh call has completed. 
 * 
 */
interface ScheduleCallback {
	/**
	 * Receives no exception, so the cause of a failure does not reach the implementers.
	 */
	void onFailure();
	void onSuccess(final PVRRecordingSchedule item);
}
