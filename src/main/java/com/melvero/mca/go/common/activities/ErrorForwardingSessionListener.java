/*
 * Session listener that passes only session errors on to BaseActivity.onSessionError; a ready
 * session is ignored, so success triggers no work here.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ErrorForwardingSessionListener implements SessionListener {

    final BaseActivity activity;

    ErrorForwardingSessionListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionError(NetworkRequestException exception) {
        this.activity.onSessionError(exception);
    }

    @Override
    public void onSessionReady(GvpSession session) {
        // Do nothing, as we are interested in session errors only
    }
}
