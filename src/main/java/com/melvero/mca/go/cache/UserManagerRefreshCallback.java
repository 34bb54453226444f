/*
 * Session listener for the user fetch: a ready session goes to UserManager.handleSession, and a
 * session error is forwarded to every queued user listener through notifyOnFailureListeners.
 */
package com.melvero.mca.go.cache;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class UserManagerRefreshCallback implements SessionListener {
	
	final UserManager manager;
	
	UserManagerRefreshCallback(final UserManager instance) {
		manager = instance;
	}
	
	@Override
	public final void onSessionError(final NetworkRequestException exception) {
		UserManager.notifyOnFailureListeners(manager, exception);
	}
	
	@Override
	public final void onSessionReady(final GvpSession session) {
		UserManager.handleSession(manager, session);
	}
}
