/*
 * Handles the reply to a user channel map request: when the map arrives and the session is still
 * reachable, the map id is stored on the session and the session is reported ready; otherwise, or
 * on request failure, the error goes to the session listener.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.model.ChannelUserMap;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.lang.ref.WeakReference;

final class ChannelMapCallback extends GvpRequestListener<ChannelUserMap> {
    final GvpSession                 session;
    /** Weak reference to the session. */
    private final     WeakReference<GvpSession> sessionRef;

    public ChannelMapCallback(GvpSession session, GvpSession sessionRef) {
        super();
        this.session = session;
        this.sessionRef = new WeakReference<GvpSession>(sessionRef);
    }

    @Override
    public final void onFailure(NetworkRequestException exception) {
        // Even if fails notify the listener.
        String message = GvpSession.TAG;
        session.listener.onSessionError(exception);
    }

    @Override
    public final void onSuccess(ChannelUserMap channelUserMap) {
        GvpSession sessionTemp = sessionRef.get();
        // Both a live session and a non-null map are required; either one missing is routed
        // through onFailure with a new exception.
        if (sessionTemp != null && channelUserMap != null) {
            session.userChannelMapId = channelUserMap.id;
            session.listener.onSessionReady(sessionTemp);
        } else {
            onFailure(new NetworkRequestException("Error obtaining channel map"));
        }
    }
}
