/*
 * Session listener for the resume-data fetch: a ready session is passed to
 * UserCache.fetchResumeData together with the listener and the timestamp captured when the request
 * began; a session error only calls the listener's onComplete.
 */
package com.melvero.mca.go.cache;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.cache.listener.ResumeDataCallback;

final class ResumeDataRefreshCallback implements SessionListener {
	
	final ResumeDataCallback listener;
	final long timestamp;
	
	ResumeDataRefreshCallback(final ResumeDataCallback listener, final long timestamp) {
		this.listener = listener;
		this.timestamp = timestamp;
	}
	
	@Override
	public final void onSessionError(final NetworkRequestException exception) {
		listener.onComplete();
	}
	
	@Override
	public final void onSessionReady(final GvpSession session) {
		UserCache.fetchResumeData(session, listener, timestamp);
	}
}
