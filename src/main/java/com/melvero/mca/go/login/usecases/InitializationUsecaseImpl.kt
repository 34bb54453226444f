/*
 * Starts the app by getting a session from GVPClient, then reports the result as one of the
 * InitializationUsecaseState values through a LiveData. invoke loads configuration and
 * preferences, then asks for either a trusted-device session or a trusted-device sign-in,
 * depending on connectivity; both answers come back to the one SessionListener. On success,
 * ManageInitialization picks among the callbacks for session setup, plain success or error. On
 * failure, the error code picks a retry path or an error state. Every step reads the Context
 * through a WeakReference, so each one is skipped once the context is gone or onClear has run.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.os.Build
import com.melvero.mca.go.analytics.AnalyticsTracker
import com.melvero.mca.go.analytics.AppsFlyerTracker
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.common.helpers.NetworkUtils
import com.melvero.mca.go.notifications.registration.NotificationRegisterDelegate
import com.melvero.mca.go.preferences.AppPreferences
import com.melvero.mca.go.usecases.ManageInitialization
import com.melvero.mca.go.cache.UserManager
import com.melvero.mca.go.cache.listener.UserCallback
import com.melvero.mca.go.utils.getPayTVApplication
import com.melvero.mca.go.utils.livedata.toSingleEvent
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException
import pe.movistar.go.R
import java.lang.ref.WeakReference

/**
 * Implementation for [InitializationUsecase] entry point
 */
class InitializationUsecaseImpl(private val contextRef: WeakReference<Context>,
                                private val manager: ManageInitialization,
                                private val isTablet: Boolean) : InitializationUsecase {

    private companion object {
        private val TAG = InitializationUsecase::class.java.simpleName
    }

    // #region Live data
    private val state = MutableLiveData<InitializationUsecaseState>()

    /**
     * Observers get the wrapped form of state, never the mutable one; every state change goes
     * through state.postValue.
     */
    override val initializationState: LiveData<InitializationUsecaseState> = state.toSingleEvent()
    // #endregion Live data

    private var listener: SessionListener? = object : SessionListener {
        override fun onSessionReady(session: GvpSession?) {
            // Remote settings are applied before the result is handled, on both the success and
            // the error path.
            contextRef.get()?.let { PayTVConfiguration.getInstance().applyRemoteSettings(it) }
            // Which of the three callbacks runs is decided by manager; this class only supplies
            // them.
            manager.handleSessionSuccess(session,
                    ::initializeSession,
                    { _, isD2p, userId -> sendSuccess(isD2p, userId) },
                    ::sendConnectionTextError)
        }

        override fun onSessionError(exception: NetworkRequestException?) {
            contextRef.get()?.let {
                PayTVConfiguration.getInstance().applyRemoteSettings(it)
            }

            // Each failure code picks a different recovery. -100001 and 11 (a device nobody has
            // signed in on yet is not trusted) retry a plain session, and 95 falls back to a
            // geo-blocked session. The rest end in an error state without retrying.
            when (exception?.code) {
                -100001, 11 -> manager.requestSession(
                        { _, isD2p, userId -> sendSuccess(isD2p, userId) },
                        { sendConnectionTextError() }
                )
                95 -> manager.requestGeoBlockedSession(
                        { _, isD2p, userId -> sendSuccessGeoBlocked(isD2p, userId) },
                        ::sendConnectionError
                )
                -100002, -100003 -> sendConnectionTextError()
                -100000 -> sendError(contextRef.get()?.getString(R.string.generic_error_message) ?: "")
                else -> sendConnectionError()
            }
        }
    }

    /**
     * If the context is already gone, nothing is requested and no state is ever posted.
     */
    override fun invoke() {
        contextRef.get()?.let { context ->
            PayTVConfiguration.getInstance().init(context)
            contextRef.get()?.let {
                AppPreferences.applyDebugLogSetting(it)
                AppPreferences.loadEpgNonSubscribedChannels(it)
            }

            // With a connection, a session is requested directly; without one, the trusted-device
            // sign-in is used instead, and both report back to listener.
            if (contextRef.get()?.let { NetworkUtils.isConnected(it) } == true) {
                GVPClient.requestTrustedDeviceSession(context, listener)
            } else {
                GVPClient.signInTrustedDevice(context, listener)
            }

        }
    }

    /**
     * After this call, every contextRef.get() returns null, so the steps that need a context are
     * skipped while the state posts still go out.
     */
    override fun onClear() {
        listener = null

        contextRef.clear()
    }

    /**
     * postValue lets this run on whatever thread the session callbacks arrive on.
     */
    private fun sendSuccess(isD2p: Boolean, userId: Long) {
        applyUserSession(userId, isD2p)
        state.postValue(SuccessInitializationState)
    }

    /**
     * Only the geo-blocked path marks the configuration as initialized here before posting its
     * state.
     */
    private fun sendSuccessGeoBlocked(isD2p: Boolean, userId: Long) {
        PayTVConfiguration.getInstance().setInitialized()
        applyUserSession(userId, isD2p)
        state.postValue(GeoBlockedInitializationState)
    }

    private fun sendConnectionError() {
        state.postValue(ConnectionErrorInitializationState)
    }

    private fun sendError(message: String) {
        state.postValue(ErrorInitializationState(message))
    }

    private fun sendConnectionTextError() {
        // If the context is gone, the error state carries an empty message.
        sendError(contextRef.get()?.getString(R.string.dialog_connection_text) ?: "")
    }

    /**
     * Pending analytics are cleared and flushed before the login is tracked, so the login event
     * starts a new batch; the login is tracked only when the session has a config.
     */
    private fun initializeSession(session: GvpSession, isD2p: Boolean) {
        AnalyticsTracker.clearPendingBatch()
        AnalyticsTracker.flushEventsIfDue(contextRef.get()?.applicationContext)

        session.config?.let {
            AnalyticsTracker.trackLogin(
                    contextRef.get()?.applicationContext,
                    it.manufacturer,
                    it.model,
                    "Android ${Build.VERSION.RELEASE}",
                    "StreamApp PE 7.1.0.3464.0"
            )
        }

        contextRef.get()?.let { context ->
            UserManager.getInstance(context.applicationContext).addUserListener(object : UserCallback {
                override fun onUserLoaded(user: User) {
                    AppsFlyerTracker.setAppsFlyerUser(user)
                    startNotifications()
                    applyUserSession(user.id, isD2p)

                    // The posted state carries whether the panic button is active at the moment
                    // the user loads.
                    state.postValue(PanicModeInitializationState(PayTVConfiguration.isPanicButtonActive()))
                }

                override fun onError(exception: NetworkRequestException?) {
                    sendConnectionError()
                }
            })
        }
    }

    /**
     * Registers the network receiver on every call; a download for userId starts only when isD2p
     * is true. Nothing happens if either the context or the application is unavailable.
     */
    private fun applyUserSession(userId: Long, isD2p: Boolean) {
        contextRef.get()?.getPayTVApplication()?.let {
            it.registerNetworkReceiver()
            if (isD2p)
                it.downloadManager?.startDownload(userId)
        }
    }

    private fun startNotifications() {
        contextRef.get()?.let {
            // Registration runs on a new thread so that it does not block the thread that
            // delivered the user.
            Thread(Runnable { NotificationRegisterDelegate.updateRegister(it, false) }).start()
        }
    }
}
