package com.melvero.mca.go.data.download

import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException

internal class SessionListenerImpl(val observer: NetworkStateObserver) : SessionListener {
    override fun onSessionReady(session: GvpSession?) {
        // Does nothing once the queue has started, so repeated sign-ins do not restart it.
        if (!observer.manager.queueStarted) {
            // Reads the static connection flag, which can differ from the observer's own manager
            // state.
            if (!DownloadManagerImpl.isConnectedStatic) observer.manager.onQueueNotSelected()
            else observer.manager.onQueueSelectedAsync()
        }
    }

    /**
     * Failures are ignored, so the queue stays unstarted until a later successful sign-in.
     */
    override fun onSessionError(error: NetworkRequestException?) {
    }
}
