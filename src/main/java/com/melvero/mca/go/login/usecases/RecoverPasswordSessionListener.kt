/*
 * Receives session callbacks during password recovery. A session error is turned into a
 * user-facing message and passed to the use case's sendError. Readiness is forwarded to the use
 * case's onSessionReady.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException
import pe.movistar.go.R

class RecoverPasswordSessionListener(private val usecase: RecoverPasswordUsecaseImpl): SessionListener {
    override fun onSessionError(exception: NetworkRequestException?) {
        RecoverPasswordUsecaseImpl.logCall()
        logError("[LoginSessionListener.onSessionError]: ${exception?.message}")
        // If the context is gone, both messages fall back to an empty string.
        val genericMessage = usecase.contextRef.get()?.getString(R.string.generic_error_message) ?: ""
        val offlineErrorMessage = usecase.contextRef.get()?.getString(R.string.dialog_connection_text) ?: ""
        // For example, code -100002 selects the connection text, -100000 selects the generic text,
        // and any other code uses the exception's own message or the generic text; a null
        // exception also yields the generic text.
        val errorMsg =  when (exception?.code) {
            -100000 -> genericMessage
            // connection failures get the connection dialog text
            -100001, -100002, -100003 -> offlineErrorMessage
            else -> exception?.messageOrDefault(genericMessage) ?: genericMessage
        }
        usecase.sendError(errorMsg)
    }

    override fun onSessionReady(session: GvpSession?) {
        RecoverPasswordUsecaseImpl.logCall()
        logDebug("[LoginSessionListener.onSessionReady]: $session)")
        // The recovery opens no session: the client answers a sent e-mail with a null session.
        usecase.onSessionReady()
    }
}
