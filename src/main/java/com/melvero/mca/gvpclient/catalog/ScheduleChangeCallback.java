/*
 * Handles the reply to a schedule change. On success it stores the cached schedule found under
 * end, then stores the returned schedules, and passes the results on. Errors 223, 224, 226, 227
 * and 239 store the original schedule and report it as a success. Error 236 with forceFlag
 * refetches the schedule once and retries through ScheduleChangeListener, and any other error goes
 * to the callback.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

/**
 * Processes the response after a schedule has been modified.
 *
 */
final class ScheduleChangeCallback extends GvpRequestListener {
	
	final PvrManager owner;
	final PVRRecordingSchedule schedule;
	final GvpRequestListener callback;
	final boolean forceFlag;
	final GvpSession user;
	final long start, end;
	
	
	ScheduleChangeCallback(final PvrManager man, final PVRRecordingSchedule sch, final GvpRequestListener watcher, 
			final boolean force, final GvpSession sess, final long st, final long e){
		owner = man;
		schedule = sch;
		callback = watcher;
		forceFlag = force;
		user = sess;
		start = st;
		end = e;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(final Object result) {
		final List<PVRRecordingSchedule> results = (List<PVRRecordingSchedule>) result;
		
		// Store the cached copy of the old schedule again
		PVRRecordingSchedule oldSchedule = owner.database.getPvrScheduleForSchedule(end);
		List<PVRRecordingSchedule> oldSchedules = new ArrayList<PVRRecordingSchedule>();
		oldSchedules.add(oldSchedule);
		PvrManager.saveRecordings(owner, oldSchedules);
		
		// Set the new schedule
		PvrManager.saveRecordings(owner, results);
		
		// Notify callback of success
		if(callback != null){
			callback.onSuccess(results);
		}
	}
	
	@Override
	public final void onFailure(final NetworkRequestException ex) {
		final int code = ex.getCode();
		// For example, a 236 reply with forceFlag false skips the retry branch and reaches
		// callback.onFailure.
		if (code == 224 ||
				code == 226 ||
				code == 223 ||
				code == 239 ||
				code == 227) {
			// Store the original schedule and report it.
			List<PVRRecordingSchedule> oldSchedules = new ArrayList<PVRRecordingSchedule>();
			// The schedule kept since construction is saved, not a server copy, so the callback
			// receives the schedule as it was before the change.
			oldSchedules.add(schedule);
			PvrManager.saveRecordings(owner, oldSchedules);
			if(callback != null)
				callback.onSuccess(oldSchedules);
		}
		else if(code == 236 && forceFlag){
			// Refetch the schedule and retry the change once
			PvrManager.executeUpdateRequest(owner, user, schedule.id, new ScheduleChangeListener(this));
		}
		else{
			if(callback != null)
				callback.onFailure(ex);
		}
	}
}
