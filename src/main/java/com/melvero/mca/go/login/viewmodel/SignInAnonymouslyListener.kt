/*
 * Handles the result of an anonymous session request. A failure posts a generic error dialog
 * state, and a success stores the session and posts catch-up navigation.
 */
package com.melvero.mca.go.login.viewmodel

import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException
import pe.movistar.go.R

class SignInAnonymouslyListener(private val viewModel: LoginViewModel) : SessionListener {
    override fun onSessionError(gvpClientexception: NetworkRequestException?) {
        viewModel.mutableState.value = ShowStringErrorState(R.string.login_error_dialog_title, R.string.generic_error_message)
    }

    override fun onSessionReady(gvpSession: GvpSession?) {
        // Stored user data is cleared before the new session is set, and the navigation state is
        // posted last.
        LoginViewModel.clearUserData()
        GVPClient.setSession(gvpSession)
        viewModel.mutableState.value = NavigateCatchupState
    }
}
