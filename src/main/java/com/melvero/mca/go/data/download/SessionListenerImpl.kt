package com.melvero.mca.go.data.download

import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.GVPSessionListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

internal class SessionListenerImpl(val observer: NetworkStateObserver) : GVPSessionListener {
    override fun onSessionRequestSuccess(session: GVPSession?) {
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
    override fun onSessionRequestFailure(error: GVPClientException?) {
    }
}
