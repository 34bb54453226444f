package com.melvero.mca.go.usecases

import com.melvero.mca.gvpclient.GvpSession

/**
 * Decides what a session the client handed back means for the start of the app. Every outcome
 * reaches exactly one of the callbacks: onUserSession(session, isD2p) when the session holds a
 * signed-in user, onSession(session, isD2p, userId) when it holds none, onError otherwise.
 */
interface ManageInitialization {

    /**
     * The Boolean is isD2p and the Long is userId. Only onSession's session may be null.
     */
    fun handleSessionSuccess(session: GvpSession?,
                             onUserSession: (GvpSession, Boolean) -> Unit,
                             onSession: (GvpSession?, Boolean, Long) -> Unit,
                             onError: () -> Unit)

    /**
     * Asks for a plain (anonymous) session, one without a user.
     */
    fun requestSession(onSession: (GvpSession?, Boolean, Long) -> Unit, onError: () -> Unit)

    /**
     * Asks for the anonymous session, the only one the server grants where the service is blocked.
     */
    fun requestGeoBlockedSession(onSession: (GvpSession?, Boolean, Long) -> Unit, onError: () -> Unit)
}
