/*
 * Background step run by RequestResultListener after a successful network response. When the
 * request exists and the status code is 0, it hands the response content to the request's
 * processOffline. It then returns the same response object whatever happened. ResponseCallback
 * ignores that return value and delivers the stored response itself.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.async.Task;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.io.IOException;

/**
 * Passes the content of a successful response to its request in a background task
 */
final class OfflineRequestTask extends Task<Object>
{
    final GvpResponse response;
    final RequestResultListener wrapper;

    OfflineRequestTask(RequestResultListener wrapper, GvpResponse response2)
    {
        super();
        this.wrapper = wrapper;
        this.response = response2;
    }

    @Override
    public final Object run()
    {
        return processResponse();
    }

    private GvpResponse processResponse()
    {
        final long start = System.currentTimeMillis();
        final String startdebug = "[proccessOfflineRequestMethod] START " + wrapper.request;
        if (response instanceof GvpResponse && response != null)
        {
            final Object content = response.mContent;
            // Only responses with statusCode 0 are handed to the request's processOffline.
            if (wrapper.request != null && this.response.statusCode == 0)
            {
                try
                {
                    wrapper.request.processOffline(content);
                }
                catch (final IOException e)
                {
                    final String msg = "[onGvpRequestSuccess.IOException]: " + this + " [" + e.toString() + "]";
                }
            }
        }
        final long end = System.currentTimeMillis();
        final long delay = end - start;
        final String enddebug = "[proccessOfflineRequestMethod] END " + wrapper.request + " delay=" + delay;
        return this.response;
    }
}
