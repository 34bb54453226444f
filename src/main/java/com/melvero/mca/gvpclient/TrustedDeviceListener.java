/*
 * Callbacks passed to GVPClient.requestWithTimeout and requestWithRetry: start, progress value,
 * error.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public interface TrustedDeviceListener
{
	void onStart();
	void onProgress(final long mills);
	void onError(final NetworkRequestException exception);
}
