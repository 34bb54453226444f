package com.melvero.mca.go.login.viewmodel

import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.GVPSessionListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

class SignInAnonymouslyListener(private val viewModel: LoginViewModel) : GVPSessionListener {
    /**
     * Any failure, including a null exception, gives the same sign-in error state.
     */
    override fun onSessionRequestFailure(gvpClientexception: GVPClientException?) {
        viewModel.mutableState.value = LoginSignInErrorState
    }

    override fun onSessionRequestSuccess(gvpSession: GVPSession?) {
        // Stored user data is cleared before the new session is set, so nothing from the old
        // session carries over.
        LoginViewModel.clearUserData()
        GVPClient.setSession(gvpSession)
        viewModel.mutableState.value = LoginSignInSuccessState
    }
}
