/*
 * Holds the arguments of a series update until a session is ready, then runs
 * PvrManager.executeModifyRequest with them. A session error is passed to the callback instead.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Runs the first series update once a session is available.
 *
 */
final class SeriesRecordingCallback implements SessionListener {
	
	final PvrManager owner;
	final long start, end, scheduleStart, scheduleEnd;
	final String seriesId, title;
	final boolean forceFlag;
	final GvpRequestListener callback;
	
	
	SeriesRecordingCallback(final PvrManager man, final long st, final long e, final String t, final String sId, 
			final long schStart, final long schEnd, final boolean force, final GvpRequestListener cb){
		owner = man;
		start = st;
		end = e;
		title = t;
		seriesId = sId;
		scheduleStart = schStart;
		scheduleEnd = schEnd;
		forceFlag = force;
		callback = cb;
	}
	
	@Override
	public final void onSessionReady(GvpSession sess) {
		// The trailing true is the argument ScheduleRequestListener sets to false for its single
		// retry, so this first call leaves a retry allowed.
		PvrManager.executeModifyRequest(owner, start, end, title, seriesId, 
				scheduleStart, scheduleEnd, forceFlag, callback, sess, true);
	}
	
	@Override
	public final void onSessionError(final NetworkRequestException ex) {
		// Notify caller
		if (callback != null) {
			callback.onFailure(ex);
		}
	}
}
