/*
 * Delivers the original response to the wrapped listener once OfflineRequestTask ends, whether the
 * task succeeded or failed.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.request.GvpResponse;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ResponseCallback implements ResultListener
{
	final RequestResultListener wrapper;

	final GvpResponse response;

    ResponseCallback(RequestResultListener wrapper, GvpResponse response)
    {
        this.wrapper = wrapper;
        this.response = response;
    }

    @Override
    public final void onError(NetworkRequestException e)
    {
        // An error in offline processing is still reported as a request success with the
        // unprocessed response, so the caller sees no difference.
        if (wrapper.listener != null)
        {
            wrapper.listener.onRequestSuccess(response);
        }
    }

    @Override
    public final void onSuccess(Object object)
    {
        if (wrapper.listener != null)
        {
            wrapper.listener.onRequestSuccess(response);
        }
    }
}
