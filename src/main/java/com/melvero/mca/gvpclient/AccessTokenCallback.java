package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.lang.ref.WeakReference;

/**
 * Stores a new access token in the session and notifies the listener
 */
final class AccessTokenCallback extends GvpRequestListener<AccessToken>
{
	/**
	 * Session whose own listener also hears about failures.
	 */
	final GvpSession owner;
	/**
	 * The session to update with this new token
	 */
	private final WeakReference<GvpSession> sessionRef;
	/**
	 * the handler to notify after the session is ready
	 */
	private final SessionListener listener;

	public AccessTokenCallback(GvpSession owner, GvpSession gvpSession, SessionListener handler)
	{
		this.owner = owner;
		this.sessionRef = new WeakReference<>(gvpSession);
		this.listener = handler;
	}

	@Override
	public final void onSuccess(final AccessToken newAccessToken)
	{
		final GvpSession session = sessionRef.get();
		if (session != null)
		{
			session.setAccessToken(newAccessToken);
			session.saveSession();
		}
		// Called even if the session was collected, in which case it receives null.
		if (listener != null)
			listener.onSessionReady(session);
	}

	@Override
	public final void onFailure(final NetworkRequestException exception)
	{
		// Failures with code -100000 are not passed to the owner's listener; the direct listener
		// always hears of them.
		if (-100000 != exception.getCode() && owner.listener != null)
			owner.listener.onSessionError(exception);
		if (listener != null)
			listener.onSessionError(exception);
	}
}
