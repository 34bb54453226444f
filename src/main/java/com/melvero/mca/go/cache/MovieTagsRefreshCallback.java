/*
 * Session listener for the movie-tags fetch: a ready session goes to UserCache.fetchMovieTags with
 * the caller's listener and the timestamp captured when the request began, while a session error
 * only calls the listener's onComplete.
 */
package com.melvero.mca.go.cache;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.cache.listener.MovieTagCallback;

final class MovieTagsRefreshCallback implements SessionListener {
	
	final MovieTagCallback listener;
	final long timestamp;
	
	MovieTagsRefreshCallback(final MovieTagCallback listener, final long timestamp) {
		this.listener = listener;
		this.timestamp = timestamp;
	}
	
	@Override
	public final void onSessionError(final NetworkRequestException exception) {
		listener.onComplete();
	}
	
	@Override
	public final void onSessionReady(final GvpSession session) {
		UserCache.fetchMovieTags(session, listener, timestamp);
	}
}
