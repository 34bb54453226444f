/*
 * Session callback for analytics uploads: when a session is ready, pending events are sent with
 * it; when creating it fails, AnalyticsTracker is asked to request an upload session again.
 */
package com.melvero.mca.go.analytics;

import android.content.Context;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class GvpEventListener implements SessionListener {
    GvpEventListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSessionReady(GvpSession session) {
        AnalyticsTracker.sendPendingEvents(this.context, session);
    }

    @Override
    public void onSessionError(NetworkRequestException exception) {
        AnalyticsTracker.requestUploadSession(this.context);
    }

    final Context context;
}
