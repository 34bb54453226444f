package com.google.android.gms.cast.framework;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/*
 * Part of the Google Cast framework stand-in (not of the framework's API): the pending result of a
 * request to the stand-in device, set on the main thread once the device has handled the request.
 */

public final class PostedResult<R extends Result> implements PendingResult<R> {
    private R result;
    private ResultCallback<? super R> callback;

    @Override
    public void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        deliver();
    }

    public void set(R result) {
        this.result = result;
        deliver();
    }

    private void deliver() {
        if (result != null && callback != null) {
            ResultCallback<? super R> target = callback;
            callback = null;
            target.onResult(result);
        }
    }
}
