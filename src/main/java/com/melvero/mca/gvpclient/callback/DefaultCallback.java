/*
 * Adapts a GvpRequestListener to a ResponseCallback. A response passes through unchanged, while
 * any failure becomes ResultCode.REQUEST_ERROR and its exception is dropped. A null callback
 * discards both outcomes.
 */
package com.melvero.mca.gvpclient.callback;

import com.melvero.mca.gvpclient.livesync.ResultCode;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public class DefaultCallback<T> extends GvpRequestListener<T> {

    private ResponseCallback<T> callback;

    public DefaultCallback(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * Final, so subclasses can change success handling but not how failures map to a result code.
     */
    @Override
    public final void onFailure(NetworkRequestException requestException) {

        if (callback != null) {
            callback.onError(ResultCode.REQUEST_ERROR);
        }
    }

    @Override
    public void onSuccess(T response) {

        if (callback != null) {
            callback.onSuccess(response);
        }
    }

}
