/*
 * Handles the reply to the trusted device registration sent by refreshSession. Success saves the
 * session and reports it ready. Failure either retries through a device modification request or
 * wipes the stored session and reports the error.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.lang.ref.WeakReference;

final class RefreshCallback extends GvpRequestListener<Boolean> {
	final GvpSession                 session;
	private final WeakReference<GvpSession> sessionRef;

	public RefreshCallback(GvpSession session, GvpSession sessionRef) {
		super();
		this.session = session;
		this.sessionRef = new WeakReference<GvpSession>(sessionRef);
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		int code = exception.getCode();
		// Codes 51 and 115 fall back to refreshConfig, whose SessionCallback then notifies the
		// listener; any other code clears the saved session data first.
		boolean tryAgain = code == 51 || code == 115;
		if (tryAgain) {
			if (sessionRef.get() != null) {
				String message = GvpSession.TAG;
				GvpSession sessionTemp = sessionRef.get();
				sessionTemp.refreshConfig(sessionTemp.listener);
			}
		} else {
			if (sessionRef.get() != null) {
				sessionRef.get().removeSession();
			}
			session.listener.onSessionError(exception);
		}
	}

	@Override
	public final void onSuccess(Boolean success) {
		GvpSession sessionTemp = sessionRef.get();
		if (sessionTemp != null) {
			sessionTemp.saveSession();
			if (session.listener != null) {
				session.listener.onSessionReady(sessionRef.get());
			}
		}
	}
}
