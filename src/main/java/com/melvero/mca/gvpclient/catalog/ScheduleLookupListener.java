package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

/**
 * After a refresh, looks up the cancelled schedule (and its series) in the local db and
 * notifies the callback of the cancel request once.
 * 
 */
final class ScheduleLookupListener implements PaginatedRecordingsCallback {

	final SeriesCancelCallback parent;
	boolean notified;
	
	ScheduleLookupListener(final SeriesCancelCallback sc) {
		parent = sc;
		notified = false;
	}

	/**
	 * Called when recordings are received from the server.
	 * @param list
	 */
	@Override
	public final void onSuccess(final GVPPaginatedList<PVRRecordingSchedule> list) {
		// The refresh may report more than once; only notify once.
		if(notified){
			return;
		}
		
		List<PVRRecordingSchedule> notifiedList = null;
		if(list != null && list.list != null){
			// Look up the cached schedule.
			PVRRecordingSchedule sch = parent.owner.database.getPvrScheduleForSchedule(parent.scheduleId);
			// If the schedule is not cached yet, notified stays false so a later result can still
			// report it.
			if(sch != null){
				// Get all recordings linked to the series.
				if(parent.seriesId > 0 && sch.parentId != null){
					notifiedList = parent.owner.database.getPvrRecordingsByParent(sch.parentId);
				}
				else{
					notifiedList = new ArrayList<PVRRecordingSchedule>();
					notifiedList.add(sch);
				}
				notified = true;
			}
		}
		// Nothing is sent until the schedule has been found.
		if (parent.callback != null && notified) {
			parent.callback.onSuccess(notifiedList);
		}
	}

	@Override
	public final void onFailure(final NetworkRequestException ex) {
		// do nothing here
	}
}
