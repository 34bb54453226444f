/*
 * Listener for a request that yields a Boolean. On true it removes the stored session, if still
 * reachable, and reports onSessionReady with null. On false it reports an error, and a request
 * failure passes the exception through.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.lang.ref.WeakReference;

/**
 * Removes the session when the request succeeds and notifies the listener
 */
final class SessionSignInCallback extends GvpRequestListener<Boolean>
{
	final GvpSession owner;
	/**
	 * Weak, so this callback does not keep the session alive; if it has been collected, removal is
	 * skipped but the listener is still notified.
	 */
	private final WeakReference<GvpSession> sessionRef;
	private SessionListener listener;

	public SessionSignInCallback(final GvpSession owner, final GvpSession session, final SessionListener callback)
	{
		this.owner = owner;
		this.sessionRef = new WeakReference<>(session);
		this.listener = callback;
	}

	@Override
	public final void onSuccess(final Boolean content)
	{
        if (content)
        {
			if (sessionRef.get() != null)
				sessionRef.get().removeSession();

			if (listener != null)
				listener.onSessionReady(null);
		}
        else
        {
			// A false result becomes an error whose message is null.
			final NetworkRequestException e = new NetworkRequestException((String) null);
			if (listener != null)
				listener.onSessionError(e);
		}
	}

	@Override
	public final void onFailure(final NetworkRequestException exception)
	{
		if (listener != null)
			listener.onSessionError(exception);
	}
}
