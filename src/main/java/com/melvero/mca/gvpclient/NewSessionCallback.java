/*
 * Turns an access-token reply into a session: on success it builds a session from the global
 * configuration, attaches the token, persists it and hands it to the listener; on failure it
 * forwards the error.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

class NewSessionCallback extends GvpRequestListener<AccessToken> {

    protected final Context context;
    final GVPClient outer;
    protected final SessionListener callback;

    public NewSessionCallback(GVPClient outer, Context context, SessionListener callback) {
        this.outer = outer;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Final, so subclasses change only how a successful token is used, not how errors are
     * reported.
     */
    @Override
    public final void onFailure(NetworkRequestException spiceException) {
        callback.onSessionError(spiceException);
    }

    @Override
    public void onSuccess(AccessToken token) {
        GvpSession session = new GvpSession(context, GVPClient.configuration);
        session.setAccessToken(token);
        // The session is saved before the listener is notified, so the stored copy exists when the
        // caller receives it.
        session.saveSession();
        callback.onSessionReady(session);
    }

}
