package com.melvero.mca.go.login.usecases

import com.melvero.mca.go.analytics.AppsFlyerTracker
import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.go.user.listeners.UserListener
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException

/**
 * Finishes login once the user has loaded, and passes the remember-session flag on to analytics.
 */
class UserFetchListener(private val usecase: LoginUsecaseImpl, private val rememberSession: Boolean) : UserListener {
    override fun onGetUserSuccess(user: User) {
        logd(TAG) { "onUserLoaded!" }
        // The tracker gets the user before analytics data is sent for that user id.
        AppsFlyerTracker.setAppsFlyerUser(user)
        usecase.callForceSendAnalyticsData(user.id, rememberSession)
        usecase.initDownloads()
        // Posting, not setting, lets this callback run off the main thread.
        usecase.getState.postValue(LoginSuccessState(GvpConfigManager.isPanicButtonActive()))
    }

    override fun onGetUserFailure(exception: NetworkRequestException) {
        logd(TAG) { "onError" }
        usecase.callSendGenericError()
    }
}
