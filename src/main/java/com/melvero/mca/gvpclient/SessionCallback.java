/*
 * Handles the reply to the device modification request sent by refreshConfig, and reports to the
 * listener given for that call rather than to the session's own. Because the constructor sets
 * isNewSession to true, success saves the session and reports it ready, and failure reports the
 * error.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.lang.ref.WeakReference;

final class SessionCallback extends GvpRequestListener<Boolean> {
	final GvpSession                 session;
	private boolean                     isNewSession = false;
	private final WeakReference<GvpSession> sessionRef;
	private SessionListener listener;

	public SessionCallback(GvpSession session, GvpSession sessionRef, SessionListener listener) {
		super();
		this.session = session;
		this.sessionRef = new WeakReference<GvpSession>(sessionRef);
		this.isNewSession = true;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Boolean success) {
		if (isNewSession) {
			if (sessionRef.get() != null) {
				sessionRef.get().saveSession();
				// With a null listener, success is silent, although the session is still saved.
				if (listener != null) {
					listener.onSessionReady(sessionRef.get());
				}
			}
		} else {
			if (success) {
				if (sessionRef.get() != null) {
					sessionRef.get().removeSession();
				}
				if (listener != null) {
					listener.onSessionReady(null);
				}
			} else {
				NetworkRequestException exception = new NetworkRequestException(lastStatusMessage);
				if (listener != null) {
					listener.onSessionError(exception);
				}
			}
		}
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		if (listener != null) {
			listener.onSessionError(exception);
		}
	}
}
