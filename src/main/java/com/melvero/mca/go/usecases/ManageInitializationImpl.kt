/*
 * Implements the start-up session decision on GVPClient. A request loads initial data and passes
 * the session, the download flag and the user id to onSession. handleSessionSuccess then sorts a
 * returned session into user, anonymous or error. The context is held weakly, so a request made
 * after it is gone fails at once through onError.
 */
package com.melvero.mca.go.usecases

import android.content.Context
import com.melvero.mca.go.cache.UserManager
import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException
import java.lang.ref.WeakReference

/**
 * isD2p tells whether downloads to play offline are enabled; userId is the last loaded user's id,
 * or -1.
 */
class ManageInitializationImpl(private val contextRef: WeakReference<Context>) : ManageInitialization {

    override fun handleSessionSuccess(session: GvpSession?,
                                      onUserSession: (GvpSession, Boolean) -> Unit,
                                      onSession: (GvpSession?, Boolean, Long) -> Unit,
                                      onError: () -> Unit) {
        when {
            // A null session never reaches either session callback.
            session == null -> onError()
            // An anonymous token ("AN_") means nobody has signed in on this device.
            session.isAnonymousSession() -> onSession(session, isD2p(), userId())
            else -> onUserSession(session, isD2p())
        }
    }

    override fun requestSession(onSession: (GvpSession?, Boolean, Long) -> Unit, onError: () -> Unit) {
        val context = contextRef.get() ?: return onError()
        GVPClient.loadInitialData(context, Listener(onSession, onError))
    }

    /**
     * The geo-blocked request is the same call as requestSession, so both go through
     * loadInitialData.
     */
    override fun requestGeoBlockedSession(onSession: (GvpSession?, Boolean, Long) -> Unit, onError: () -> Unit) =
            requestSession(onSession, onError)

    private fun isD2p() = GvpConfigManager.isDtpEnabled()

    private fun userId() = UserManager.user?.id ?: -1L

    private inner class Listener(private val onSession: (GvpSession?, Boolean, Long) -> Unit,
                                 private val onError: () -> Unit) : SessionListener {
        override fun onSessionReady(session: GvpSession?) {
            // The session is passed on as given, null included; isD2p and userId are read when it
            // arrives, not when it was requested.
            onSession(session, isD2p(), userId())
        }

        override fun onSessionError(exception: NetworkRequestException?) {
            onError()
        }
    }
}
