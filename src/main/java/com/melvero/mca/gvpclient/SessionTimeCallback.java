/*
 * Once a session is ready, requests the user timestamp and passes the reply to ServerTimeCallback,
 * which compares it with the serverTime stored here. Errors go to the listener's onError.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.user.GetUserTimestampRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class SessionTimeCallback implements SessionListener {
    final long serverTime;
    final TrustedDeviceListener callback;

    SessionTimeCallback(TrustedDeviceListener callback, long serverTime) {
        this.callback = callback;
        this.serverTime = serverTime;
    }

    @Override
    public final void onSessionError(NetworkRequestException requestException) {
        if (this.callback != null) {
            this.callback.onError(requestException);
        }
    }

    @Override
    public final void onSessionReady(GvpSession session) {
        // This object is handed to ServerTimeCallback, which reads serverTime and callback
        // directly from it.
        GVPClient.executeRequestWithListener(new GetUserTimestampRequest(session), new ServerTimeCallback(this));
    }
}
