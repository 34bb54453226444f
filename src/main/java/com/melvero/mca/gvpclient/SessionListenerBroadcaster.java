/*
 * Fans a single sign in result out to every listener queued in GVPClient.pendingListeners,
 * skipping any that have been collected.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Broadcast requests results to all pending listeners
 */
final class SessionListenerBroadcaster implements SessionListener
{

	public SessionListenerBroadcaster()
	{
	}

	@Override
	public final void onSessionError(NetworkRequestException exception)
	{
		final String tag = GVPClient.TAG;
		final String msg = "Notify onSessionRequestFailure to " + GVPClient.pendingListeners;
		if (GVPClient.pendingListeners != null)
		{
			final List<WeakReference<SessionListener>> notifplist = getPendingListeners();
			for (final WeakReference<SessionListener> ref : notifplist)
			{
				// The same snapshot is used for both methods; each weak reference is read again
				// for the call.
				if (ref.get() != null)
				{
					ref.get().onSessionError(exception);
				}
			}
		}
	}
	private static List<WeakReference<SessionListener>> getPendingListeners()
	{
		// Copies the list, then clears it before any listener runs. A listener that signs in again
		// from its callback therefore finds the list empty and starts a new sign in instead of
		// waiting on this one.
		final ArrayList<WeakReference<SessionListener>> notifplist = new ArrayList<WeakReference<SessionListener>>(GVPClient.pendingListeners);
		GVPClient.pendingListeners.clear();
		return notifplist;
	}

	@Override
	public final void onSessionReady(GvpSession session)
	{
		final String tag = GVPClient.TAG;
		final String msg = "Notify new session to " + GVPClient.pendingListeners;
		if (GVPClient.pendingListeners != null)
		{
			final List<WeakReference<SessionListener>> notifplist = getPendingListeners();
			for (final WeakReference<SessionListener> ref : notifplist)
			{
				if (ref.get() != null)
				{
					ref.get().onSessionReady(session);
				}
			}
		}
	}
}
