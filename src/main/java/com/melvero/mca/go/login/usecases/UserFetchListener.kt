/*
 * Handles the user fetch for the login use case. A loaded user is set on the AppsFlyer tracker,
 * analytics are forced with the user id and rememberSession, and downloads are initialised. Only
 * then is LoginSuccessState posted with the panic-button flag. Any error is reported as the
 * generic error.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.go.analytics.AppsFlyerTracker
import com.melvero.mca.go.cache.listener.UserCallback
import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException

class UserFetchListener(private val usecase: LoginUsecaseImpl, private val rememberSession: Boolean) : UserCallback {
    override fun onUserLoaded(user: User) {
        logd(TAG) { "onUserLoaded!" }
        AppsFlyerTracker.setAppsFlyerUser(user)
        usecase.forceSendAnalyticsData(user.id, rememberSession)
        usecase.initDownloads()
        usecase.state.postValue(LoginSuccessState(GvpConfigManager.isPanicButtonActive()))
    }

    override fun onError(exception: NetworkRequestException?) {
        logd(TAG) { "onError" }
        usecase.sendGenericError()
    }
}
