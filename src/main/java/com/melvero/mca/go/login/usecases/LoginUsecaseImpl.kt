/*
 * Signs a user in through GVPClient and turns each outcome into a LoginUsecaseState posted on
 * state, which callers observe through loginState. invoke hands the credentials and a
 * LoginSessionListener built with this instance to the client, and that listener and
 * UserFetchListener receive this instance, giving them the internal send and helper methods. The
 * Context is held weakly, so each step that needs it does nothing once it is gone or after onClear
 * has cleared it.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.os.Build
import com.melvero.mca.go.analytics.AnalyticsTracker
import com.melvero.mca.go.cache.UserManager
import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.go.usecases.ManageInitialization
import com.melvero.mca.go.utils.getPayTVApplication
import com.melvero.mca.go.utils.livedata.toSingleEvent
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import java.lang.ref.WeakReference
import pe.movistar.go.R

class LoginUsecaseImpl(
        internal val context: WeakReference<Context>,
        internal val manage: ManageInitialization,
        private val isTablet: Boolean
) : LoginUsecase {

    internal val state = MutableLiveData<LoginUsecaseState>()

    override val loginState: LiveData<LoginUsecaseState> = state.toSingleEvent()

    private var listener: SessionListener? = LoginSessionListener(this)

    override fun invoke(username: String, password: String) {

        // No sign-in starts and no state is posted when the context is gone.
        context.get()?.let {
            GVPClient.signInAsUser(it, listener, username, password)
        }
    }

    override fun onClear() {
        // After this a later invoke passes a null listener to signInAsUser.
        listener = null
        // Setting value directly, unlike postValue, must happen on the main thread.
        state.value = null
        context.clear()

    }

    internal fun sendGenericError() {
        // Same text as sendError but posted as a subscribe error state; falls back to an empty
        // message without a context.
        sendDelegatedSubscribeError(context.get()?.getString(R.string.generic_error_message).orEmpty())
    }

    internal fun sendError() {
        sendErrorData(context.get()?.getString(R.string.generic_error_message).orEmpty())
    }

    internal fun sendIfNotBlank(errorMessage: String?) {
        // Null, empty or whitespace-only messages become the generic text, sent as a subscribe
        // error rather than a LoginErrorState.
        if (errorMessage.isNullOrBlank()) {
            sendGenericError()
        } else {
            sendErrorData(errorMessage!!)
        }
    }

    internal fun sendSuccessGeoBlocked(
            geoblockingProduction: Boolean,
            userID: Long
    ) {

        // Network receiver and downloads are set up before the state is posted.
        forceSendAnalyticsData(userID, geoblockingProduction)
        state.postValue(LoginUsecaseState.D2PGeoBlockedState)
    }

    internal fun sendSuccessWithoutNetwork(
            geoblockingProduction: Boolean,
            userID: Long
    ) {
        // Offline mode is switched on in the shared config before observers see the offline state.
        GvpConfigManager.getInstance().enableOfflineMode()
        forceSendAnalyticsData(userID, geoblockingProduction)
        state.postValue(LoginUsecaseState.LoginOfflineState)
    }

    internal fun initDownloads() {
        context.get()?.let {
            // Each call starts a new background thread.
            Thread(ShowNotificationRunnable(it)).start()
        }
    }

    internal fun updateNotificationRegister(user: GvpSession, geoblockingProduction: Boolean) {
        // Pending analytics are cleared before the flush runs.
        AnalyticsTracker.clearPendingBatch()
        AnalyticsTracker.flushEventsIfDue(context.get()?.applicationContext)
        with(user) {
            // Authentication is tracked only when the session has a config.
            config?.let {
                AnalyticsTracker.trackAuthentication(
                        context.get(),
                        it.manufacturer,
                        it.model,
                        "Android " + Build.VERSION.RELEASE,
                        "Example TV 7.1.0.3464.0"
                )
            }
        }
        context.get()?.let {
            // The geoblocking flag travels on with the fetch listener.
            UserManager.getInstance(it.applicationContext).getUser(UserFetchListener(this, geoblockingProduction))
        }
    }

    internal fun sendConnetionError() {
        sendDelegatedSubscribeError(context.get()?.getString(R.string.dialog_connection_text).orEmpty())
    }

    internal fun sendErrorData(errorMessage: String) {
        state.postValue(LoginUsecaseState.LoginErrorState(errorMessage))
    }

    internal fun sendDelegatedSubscribeError(errorMessage: String) {
        state.postValue(LoginUsecaseState.LoginSubscribeErrorState(errorMessage))
    }

    internal fun sendWrongPasswordError(errorMessage: String?) {
        state.postValue(LoginUsecaseState.LoginMessageState(errorMessage))
    }

    internal fun forceSendAnalyticsData(userID: Long, geoblockingProduction: Boolean) {
        context.get()?.let {
            it.getPayTVApplication().let {
                it.registerNetworkReceiver()
                // The network receiver is registered either way; downloads start only for
                // geoblockingProduction.
                if (geoblockingProduction) {
                    it.downloadManager?.startDownload(userID)
                }
            }
        }
    }

    internal fun sendDelegatedRegisterUrl() {
        // Posts the register URL from the config manager as a configuration state.
        state.postValue(LoginUsecaseState.LoginConfigurationState(GvpConfigManager.getSsoRegisterUrl()))
    }

    companion object {
        private val TAG = LoginUsecase::class.java.simpleName
    }
}
