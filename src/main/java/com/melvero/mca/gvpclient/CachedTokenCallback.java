/*
 * Builds a session from the new access token, stores it, makes the caller's listener the session's
 * listener and refreshes it, so the caller hears the refresh outcome and not the token itself.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.model.AccessToken;

final class CachedTokenCallback extends NewSessionCallback {
    final GVPClient outer2;

    public CachedTokenCallback(GVPClient outer, Context context, SessionFlowListener sessionFlow) {
        super(outer, context, sessionFlow);
        this.outer2 = outer;
    }

    @Override
    public final void onSuccess(AccessToken token) {

        GvpSession session = new GvpSession(this.context, GVPClient.configuration);
        session.listener = this.callback;
        session.setAccessToken(token);
        session.saveSession();

        session.refreshSession();
    }
}
