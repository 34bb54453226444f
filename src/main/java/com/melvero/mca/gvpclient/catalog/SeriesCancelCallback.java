package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the result of a series cancel request: stores the returned recordings, or on
 * error 221 stores a placeholder schedule and refreshes.
 *
 */
final class SeriesCancelCallback extends GvpRequestListener {
	
	final PvrManager owner;
	final long scheduleId, seriesId;
	final GvpRequestListener callback;
	
	SeriesCancelCallback(final PvrManager man, long id, long seriesID, final GvpRequestListener c){
		owner = man;
		scheduleId = id;
		seriesId = seriesID;
		callback = c;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(final Object o) {
		// Process the response
		final List<PVRRecordingSchedule> obj = (List<PVRRecordingSchedule>) o;
		
		// Store the recordings locally
		PvrManager.storeAndNotify(owner, obj, PVRRecordingStateType.NO_STATE);
		
		// Conflicts are checked after storing, so the refresh re-evaluates data that already
		// includes this result.
		final boolean conflicted = PvrManager.hasConflict(obj);
		if(conflicted){
			// Requesting all recordings will check for conflict
			owner.refreshRecordings(null);
		}
		// Notify caller
		if (callback != null) {
			callback.onSuccess(obj);
		}
	}
	
	@Override
	public final void onFailure(final NetworkRequestException ex) {
		// Code 221 is handled as a success for the caller; a placeholder is stored and a refresh
		// confirms the result.
		if (ex.getCode() == 221) {
			// Store a placeholder schedule in the TEMPORARY_ON state
			final PVRRecordingSchedule update = new PVRRecordingSchedule();
			update.scheduleId = scheduleId;
			update.state = PVRRecordingStateType.TEMPORARY_ON.value();
			// Only the id, state and series id are set on the placeholder; all other fields keep
			// their defaults.
			update.seriesId = seriesId;
			
			// Store the change
			final List<PVRRecordingSchedule> list = new ArrayList<PVRRecordingSchedule>();
			list.add(update);
			PvrManager.storeAndNotify(owner, list, PVRRecordingStateType.NO_STATE);
			
			// ScheduleLookupListener sends a second success to the same callback after this
			// refresh.
			owner.refreshRecordings(new ScheduleLookupListener(this));

			// Notify caller
			if (callback != null) {
				// This first success always carries null; the looked-up list follows later.
				callback.onSuccess(null);
			}
		}
		else{
			// Notify caller
			if (callback != null) {
				callback.onFailure(ex);
			}
		}
	}
}
