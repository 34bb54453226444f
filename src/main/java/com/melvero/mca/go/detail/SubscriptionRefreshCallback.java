/*
 * Once a session is ready, asks it to fetch the user's services with a listener that ignores the
 * outcome. A session error is ignored too, so nothing on screen changes either way.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class SubscriptionRefreshCallback implements SessionListener {
    final SubscriptionDetailFragment owner;

    SubscriptionRefreshCallback(SubscriptionDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSessionError(NetworkRequestException error) {
    }

    @Override
    public final void onSessionReady(GvpSession session) {
        session.fetchUserServices(new EmptyResultCallback(this));
    }
}
