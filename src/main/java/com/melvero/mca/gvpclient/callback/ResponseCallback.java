/*
 * Receives a ResultCode on failure or the typed response on success.
 */
package com.melvero.mca.gvpclient.callback;

import com.melvero.mca.gvpclient.livesync.ResultCode;

public interface ResponseCallback<T> {

    public void onError(ResultCode errorCode);

    public void onSuccess(T response);


}
