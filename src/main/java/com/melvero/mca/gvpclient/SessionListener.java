package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public interface SessionListener
{
	/**
	 * Called with the resulting session
	 * 
	 * @param session
	 */
	void onSessionReady(GvpSession session);
	/**
	 * Called when the session cannot be obtained or an operation on it fails.
	 */
	void onSessionError(NetworkRequestException exception);
}
