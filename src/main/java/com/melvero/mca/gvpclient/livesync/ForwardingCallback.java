/*
 * Adapts a task ResultListener to a ResponseCallback. Success results pass through unchanged, and
 * any error is reported as DB_ERROR. With a null callback, both outcomes are dropped without
 * notice.
 */
package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.callback.ResponseCallback;
import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ForwardingCallback implements ResultListener {

    final ChannelSyncManager manager;
    final ResponseCallback callback;

    ForwardingCallback(ChannelSyncManager manager, ResponseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object results) {
        if (callback != null) {
            callback.onSuccess(results);
        }
    }

    @Override
    public final void onError(NetworkRequestException throwable) {
        if (callback != null) {
            // The exception is discarded here, so callers only learn that the background work
            // failed, reported as a database error.
            callback.onError(ResultCode.DB_ERROR);
        }
    }
}
