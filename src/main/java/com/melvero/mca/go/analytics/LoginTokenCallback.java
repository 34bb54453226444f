/*
 * Login callback used before sending analytics: on success it casts the response to an
 * AccessToken, which throws ClassCastException for any other type. It then builds a session from
 * the held context and configuration and sends pending events through it. Failures are ignored, so
 * events stay pending.
 */
package com.melvero.mca.go.analytics;

import android.content.Context;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class LoginTokenCallback extends GvpRequestListener {
    LoginTokenCallback(Context context, GvpConfiguration gvpRequest) {
        this.context = context;
        this.gvpRequest = gvpRequest;
    }

    @Override
    public void onSuccess(Object response) {
        AccessToken accessToken = (AccessToken) response;
        GvpSession session = new GvpSession(this.context, this.gvpRequest);
        session.setAccessToken(accessToken);
        AnalyticsTracker.sendPendingEvents(this.context, session);
    }

    @Override
    public void onFailure(NetworkRequestException exception) {
    }

    final Context context;
    final GvpConfiguration gvpRequest;
}
