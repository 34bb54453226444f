/*
 * Adapts a request to Callable so an executor can run its execute() on a worker thread and hand
 * back the response, which may be null when execute() swallows an error.
 */
package com.melvero.mca.gvpclient.request;

import java.io.IOException;
import java.util.concurrent.Callable;

final class RequestCallable implements Callable {
    private final GvpRequest request;

    public RequestCallable(GvpRequest request) {
        this.request = request;
    }

    @Override
    public final Object call() throws IOException {
        return this.request.execute();
    }
}
