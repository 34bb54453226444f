/*
 * Defers a schedule load until a session exists. The window, paging and refresh arguments are kept
 * at construction and passed, together with the ready session, to PvrManager.executeCreateRequest.
 * A session error goes to the callback.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Loads schedules once a session is available.
 *
 */
final class ScheduleRefreshCallback implements SessionListener {
	
	final PvrManager owner;
	final long start, end, offset, limit, lastModified;
	final boolean forceRefresh;
	final GvpRequestListener callback;
	
	ScheduleRefreshCallback(final PvrManager man, final GvpRequestListener l, final long s, final long e, final long o, final long li, final long lm, final boolean force){
		owner = man;
		callback = l;
		start = s;
		end = e;
		offset = o;
		limit = li;
		lastModified = lm;
		forceRefresh = force;
	}
	
	@Override
	public final void onSessionError(final NetworkRequestException ex) {
		// Notify caller
		if (callback != null) {
			callback.onFailure(ex);
		}
	}
	
	@Override
	public final void onSessionReady(final GvpSession sess) {
		// The arguments keep their constructor order, except the callback and session, which move
		// to the end.
		PvrManager.executeCreateRequest(owner, start, end, offset, limit, lastModified, forceRefresh, callback, sess);
	}
}
