package com.melvero.mca.go.data.download

import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException

internal class SessionListenerImpl(val observer: NetworkStateObserver) : SessionListener {
    override fun onSessionReady(session: GvpSession?) {
        // Back online: geo-blocking is checked again and the items paused by the network go on.
        observer.manager.updateGeoblocking()
    }

    /**
     * Failures are ignored, so the items stay paused until a later successful sign-in.
     */
    override fun onSessionError(error: NetworkRequestException?) {
    }
}
