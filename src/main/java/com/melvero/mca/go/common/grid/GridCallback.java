/*
 * Passes a sign-in result back to its grid fragment. A ready session goes to the fragment's
 * onContentLoaded, and an error goes through forwardError to the host activity.
 */
package com.melvero.mca.go.common.grid;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class GridCallback implements SessionListener
{
	final GridFragment owner;

	GridCallback(GridFragment fragment)
	{
		this.owner = fragment;
	}

	@Override
	public final void onSessionError(NetworkRequestException exception)
	{
		this.owner.forwardError(exception);
	}

	@Override
	public final void onSessionReady(GvpSession session)
	{
		this.owner.onContentLoaded(session);
	}
}
