/*
 * Wraps the caller's RoboSpice listener. Failures are forwarded at once, while successes first run
 * OfflineRequestTask on a background task and are then delivered through ResponseCallback. The
 * request field lets the task reach the request's offline processing.
 */
package com.melvero.mca.gvpclient;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.GvpResponse;

/**
 * Processes a response with its request in a background task before passing it
 * to the listener
 */
final class RequestResultListener<T> implements RequestListener<GvpResponse<T>>
{
	static final String TAG = "ae";
    final GvpRequest<T> request;
	final RequestListener<GvpResponse<T>> listener;

	public RequestResultListener(GvpRequest<T> request, RequestListener<GvpResponse<T>> listener)
	{
		this.listener = listener;
		this.request = request;
	}


    @Override
    public final void onRequestFailure(SpiceException spiceException)
    {
        // Failures skip offline processing entirely.
        if (listener != null)
        {
            listener.onRequestFailure(spiceException);
        }
    }

    @Override
	public final void onRequestSuccess(GvpResponse<T> response)
	{
        final ResponseCallback callback = new ResponseCallback(this, response);
		final String message = "[proccessOfflineRequestMethod] " + this.request;
        final OfflineRequestTask task = new OfflineRequestTask(this, response);
        // The listener receives the response only after the task finishes, through
        // ResponseCallback, on the thread where Async reports results.
        GVPClient.executeTask(task, callback);
	}
}
