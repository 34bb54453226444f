/*
 * Session listener for the current-episodes fetch: a ready session goes to
 * UserCache.fetchCurrentEpisodes with the timestamp captured when the request began, and a session
 * error fails every queued episode listener through UserCache.
 */
package com.melvero.mca.go.cache;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class CurrentEpisodesRefreshCallback implements SessionListener {
	
	final long timestamp;
		
	CurrentEpisodesRefreshCallback(final long timestamp) {
		this.timestamp = timestamp;
	}
	
	@Override
	public final void onSessionError(final NetworkRequestException exception) {
		UserCache.notifyOnFailureListeners();
	}
	
	@Override
	public final void onSessionReady(final GvpSession session) {
		UserCache.fetchCurrentEpisodes(session, timestamp);
	}
}
