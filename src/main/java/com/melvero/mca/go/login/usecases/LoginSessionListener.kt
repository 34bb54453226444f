/*
 * Routes the outcome of a session request to the login use case's result methods. On error, the
 * exception code picks the branch. -100001 asks manage.requestSession for a session and reports
 * success without network, or a connection error through its second callback. 95 asks for a
 * geo-blocked session, with the geoblocking message as its error. 9, 10 and 288 pass on the server
 * message or send the register URL. -100002 and -100003 report a connection error, and -100000 a
 * plain error. Any other code, or a null exception, gives the generic error. On success,
 * handleSessionSuccess gets three callbacks: one updates the notification register, and the other
 * two send the generic error.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException
import pe.movistar.go.R

class LoginSessionListener(private val usecase: LoginUsecaseImpl) : SessionListener {
    override fun onSessionError(exception: NetworkRequestException?) {
        logd(TAG) { "[onSessionRequestFailure]: ${exception?.message}" }
        when (exception?.code) {
            -100001 -> {
                usecase.manage.requestSession(
                    { _, isd2p, userId -> usecase.sendSuccessWithoutNetwork(isd2p, userId) },
                    { usecase.sendConnetionError() }
                )
            }
            // geo-blocked session
            95 -> {
                usecase.manage.requestGeoBlockedSession(
                    { _, isd2p, userId -> usecase.sendSuccessGeoBlocked(isd2p, userId) },
                    {
                        // If the context is gone, orEmpty turns the missing string into an empty
                        // message.
                        val message = usecase.context.get()?.getString(R.string.login_error_dialog_geoblocking_message).orEmpty()
                        usecase.sendErrorData(message)
                    }
                )
            }

            9 -> usecase.sendIfNotBlank(exception?.message)
            10 -> usecase.sendWrongPasswordError(exception?.message)
            288 -> usecase.sendDelegatedRegisterUrl()
            // connection errors
            -100002, -100003 -> {
                val message = usecase.context.get()?.getString(R.string.dialog_connection_text).orEmpty()
                usecase.sendDelegatedSubscribeError(message)
            }
            -100000 -> usecase.sendError()
            else -> usecase.sendGenericError()
        }
    }

    override fun onSessionReady(session: GvpSession?) {
        logd(TAG) { "[onSessionRequestSuccess]: ${session})" }
        // A signed-in session without a user is reported as the generic error.
        usecase.manage.handleSessionSuccess(
            session,
            { s, isd2p -> usecase.updateNotificationRegister(s, isd2p) },
            { _, _, _ -> usecase.sendGenericError() },
            { usecase.sendGenericError() }
        )
    }
}
