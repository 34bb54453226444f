/*
 * Handles the result of an anonymous login during in-app registration. On success it builds a
 * session carrying the returned access token and runs an SSO request, whose result goes straight
 * to the owner's listener. On failure it hands the exception to the owner's error path.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.request.GvpRequestListener
import com.melvero.mca.gvpclient.request.auth.SsoRequest
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException

class InAppRegisterAnonymousLoginListener (private val owner: InAppRegisterUseCaseImpl) : GvpRequestListener<AccessToken>() {

    override fun onSuccess(result: AccessToken?) {
        val accessToken = result
        val configuration = GVPClient.getConfiguration()
        // The owner holds its context weakly, so once that context is collected no SSO request is
        // sent and the owner's listener gets no callback.
        owner.context.get()?.let { context ->
            val session = GvpSession(context, configuration)
            session.accessToken = accessToken
            GVPClient.executeRequestWithListener(SsoRequest(session), owner.listener)
        }
    }

    override fun onFailure(exception: NetworkRequestException?) {
        owner.sendError(exception)
    }
}
