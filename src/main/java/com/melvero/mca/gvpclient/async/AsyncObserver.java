/*
 * Passes a Single's outcome to a ResultListener, wrapping any error in a NetworkRequestException
 * built from its message alone; a null listener drops both outcomes.
 */
package com.melvero.mca.gvpclient.async;

import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class AsyncObserver extends io.reactivex.observers.DisposableSingleObserver {
    final ResultListener listener;

    AsyncObserver(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object t) {
        if (listener != null) {
            listener.onSuccess(t);
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (listener != null) {
            listener.onError(new NetworkRequestException(e.getMessage()));
        }
    }
}
