/*
 * Handles the server's reply to a heartbeat request. A false reply posts a player stop, and a
 * failure with one of three error codes stops the heartbeat loop.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.player.events.PlayerEventDispatcher;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class HeartbeatResponseListener extends GvpRequestListener {
    final HeartbeatManager owner;

    HeartbeatResponseListener(HeartbeatManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object o) {
        // The reply is unboxed, so it must be a non-null Boolean. A true reply does nothing.
        Boolean response = (Boolean) o;
        String tag = HeartbeatManager.TAG;
        String LOG_TAG = "HeartbeatRequestListener[onGvpRequestSuccess] ";
        if (!response)
            PlayerEventDispatcher.postStop();
    }

    @Override
    public final void onFailure(NetworkRequestException exception) {
        String tag = HeartbeatManager.TAG;
        boolean sessionExpired = exception.getCode() == -100001;
        boolean invalidResponse = (exception.getCode() == -100002 || exception.getCode() == -100003);
        // Only the codes -100001, -100002 and -100003 stop the loop. Any other failure leaves the
        // next scheduled run in place.
        if (sessionExpired || invalidResponse)
            owner.stopHeartbeat();
    }
}
