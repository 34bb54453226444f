/*
 * Sign-in hands this listener the session. Once the session is ready, it passes the session and
 * the finish listener to the manager's version check, so that check only starts with a session in
 * hand.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Bridges sign-in to the EPG version check. Session errors are passed on to the finish listener.
 */
final class EpgSessionCallback  implements SessionListener {

    final GvpRequestListener listener;

    final EpgManager manager;

    EpgSessionCallback(EpgManager a_outerClass, GvpRequestListener a_listener) {
        this.manager = a_outerClass;
        this.listener = a_listener;
    }

    @Override
    public final void onSessionReady(GvpSession a_session) {
        manager.checkEpgVersion(a_session, listener);
    }

    @Override
    public final void onSessionError(NetworkRequestException a_error) {
        // The finish listener may be null when the sync was started without one, and then the
        // error is dropped.
        if (listener != null)
            listener.onFailure(a_error);
    }
}
