/*
 * Dialog button handler that cancels one recording schedule: it ignores which button was pressed
 * and passes the schedule captured at construction to the owning fragment's cancelRecording with
 * true.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.content.DialogInterface;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

final class CancelRecordingListener implements DialogInterface.OnClickListener {
	
	/** This class' dad. */
	final FutureRecordingsFragment owner;
	final PVRRecordingSchedule schedule;
	
	CancelRecordingListener(FutureRecordingsFragment fragment, PVRRecordingSchedule schedule) {
		this.owner = fragment;
		this.schedule = schedule;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.cancelRecording(this.schedule, true);
	}
}
