package com.melvero.mca.gvpclient.async;

import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Forwards results and errors to the listener; any Throwable is wrapped in a
 * NetworkRequestException that keeps only its message.
 */
final class AsyncObserver extends io.reactivex.e.b {
    final ResultListener listener;

    AsyncObserver(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void a(Object t) {
        if (listener != null) {
            listener.onSuccess(t);
        }
    }

    @Override
    public final void a(Throwable e) {
        if (listener != null) {
            listener.onError(new NetworkRequestException(e.getMessage()));
        }
    }
}
