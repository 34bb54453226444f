package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

/**
 * Called when an update to a series or schedule is made and a response is received.
 *
 */
final class RecordingUpdateCallback extends GvpRequestListener {
	
	final PvrManager owner;
	/**
	 * The value of mode selects the success path: 0 stores the returned recordings, anything else
	 * reloads the cached series and refreshes.
	 */
	final long scheduleId, lastModified, fromTime, mode;
	final String title, seriesId;
	final GvpRequestListener callback;
	final boolean retryOnConflict, subscribe;
	final GvpSession user;
	
	RecordingUpdateCallback(final PvrManager man, final long sid, final GvpRequestListener listener, 
			final boolean retry, GvpSession sess, final String lid,  
			final long updated, final long from, 
			final String t, final long m, 
			final boolean sub){
		owner = man;
		scheduleId = sid;
		callback = listener;
		retryOnConflict = retry;
		user = sess;
		seriesId = lid;
		lastModified = updated;
		fromTime = from;
		title = t;
		mode = m;
		subscribe = sub;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final void onSuccess(Object result) {
		List<PVRRecordingSchedule> results = (List<PVRRecordingSchedule>) result;
		// The cached schedule has to be read before updateRecordings() replaces it, otherwise its
		// conflicted flag would be lost.
		if(mode == 0L){
			
			// Look up the cached schedule before storing the update.
			final PVRRecordingSchedule orig = owner.database.getPvrScheduleForSchedule(scheduleId);
			
			// Store the updated recordings
			PvrManager.saveRecordings(owner, results);
			
			// Notify listeners of the change
			if(callback != null)
				callback.onSuccess(results);
			
			// A conflicted schedule needs a full refresh.
			if(orig != null && orig.conflicted){
				// This refresh runs after the callback has been notified, so the caller sees the
				// update before the full reload.
				owner.refreshRecordings(null);
			}
		}
		else{	// Update from the cached series recordings, then refresh
			// This path ignores the server result and reuses the recordings cached under the
			// series id.
			final List<PVRRecordingSchedule> orig = owner.database.getPvrRecordingsByParent(seriesId);
			PvrManager.saveRecordings(owner, orig);
			// The caller is notified only when this refresh finishes, through
			// PaginatedListListener.
			owner.refreshRecordings(new PaginatedListListener(this));
		}
	}
	
	@Override
	public final void onFailure(NetworkRequestException ex) {
		final int errorCode = ex.getCode();
		// These codes drop the schedule locally, and the caller is told it succeeded with a null
		// result.
		if (errorCode == 224 ||
				errorCode == 226 ||
				errorCode == 223 ||
				errorCode == 239 ||
				errorCode == 227) {
			// Drop the schedule locally and refresh.
			owner.database.deletePvrScheduleById(scheduleId);
			owner.refreshRecordings(null);
			if(callback != null)
				callback.onSuccess(null);
		}
		else if(errorCode == 236 && retryOnConflict){
			// Refetch the schedule and rerun executeModifyRequest() once
			PvrManager.executeUpdateRequest(owner, user, seriesId, new ScheduleRequestListener(this));
		}
		else{
			// Any other error, or a 236 when retrying is disabled, goes to the caller unchanged.
			if(callback != null)
				callback.onFailure(ex);
		}
	}
}
