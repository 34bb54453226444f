/*
 * Session callback used by HeartbeatRunnable to schedule the next heartbeat once sign-in gives a
 * session. Session errors are passed on to the held Context.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class HeartbeatCallback implements SessionListener {
    final HeartbeatManager owner;

    HeartbeatCallback(HeartbeatManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSessionError(NetworkRequestException switchProfileException) {
        String tag = HeartbeatManager.TAG;
        // The Context held by the manager must implement SessionListener, or the cast throws. When
        // the weak reference has been cleared, the error is dropped.
        if (owner.contextRef.get() != null)
            ((SessionListener) owner.contextRef.get()).onSessionError(switchProfileException);
    }

    @Override
    public final void onSessionReady(GvpSession session) {
        String tag = HeartbeatManager.TAG;
        // A null session, or an interval of zero or less, makes scheduleHeartbeat do nothing, and
        // the heartbeat chain stops there.
        owner.scheduleHeartbeat(session);
    }
}
