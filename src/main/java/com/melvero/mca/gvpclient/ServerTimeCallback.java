/*
 * Compares the server time returned for the session with the value the parent was created with,
 * and tells the listener which case applies.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ServerTimeCallback extends GvpRequestListener<Long> {
    final SessionTimeCallback parent;

    ServerTimeCallback(SessionTimeCallback outer) {
        this.parent = outer;
    }

    @Override
    public final void onSuccess(Long serverTime) {
        // A differing time is passed to onProgress and an equal time triggers onStart. With a
        // parent value of 100, a reply of 120 calls onProgress(120) and a reply of 100 calls
        // onStart().
        if (this.parent.serverTime != serverTime.longValue()) {
            if (this.parent.callback != null) {
                this.parent.callback.onProgress(serverTime.longValue());
            }
        } else if (this.parent.callback != null) {
            this.parent.callback.onStart();
        }
    }

    @Override
    public final void onFailure(NetworkRequestException requestException) {
        // Every callback is null-checked, so a parent created without a listener drops its results
        // silently.
        if (this.parent.callback != null) {
            this.parent.callback.onError(requestException);
        }
    }
}
