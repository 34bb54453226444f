package com.melvero.mca.go.login.usecases

import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.request.GVPRequestListener
import com.melvero.mca.gvpclient.request.auth.SsoRequest
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

class InAppRegisterAnonymousLoginListener (private val owner: InAppRegisterUseCaseImpl) : GVPRequestListener<AccessToken>() {

    /**
     * Builds a session around the anonymous token and chains the SSO request; if the context is
     * gone, nothing is sent.
     */
    override fun onGvpRequestSuccess(result: AccessToken?) {
        val accessToken = result
        val configuration = GVPClient.getGVPConfiguration()
        owner.context.get()?.let { context ->
            val session = GVPSession(context, configuration)
            session.accessToken = accessToken
            // The result of the SSO request goes to the owner's listener, not to this one.
            GVPClient.executeRequestWithListener(SsoRequest(session), owner.listener)
        }
    }

    override fun onGvpRequestFailure(exception: GVPClientException?) {
        owner.sendError(exception)
    }
}
