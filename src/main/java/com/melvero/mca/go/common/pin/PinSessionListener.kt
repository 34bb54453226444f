/*
 * Receives the outcome of a session request on behalf of a CheckPinUseCase: once the session is
 * ready it runs the parental PIN check for the stored content id, and on a network error it logs a
 * player error analytics event carrying the exception code, then calls getListener for the owner.
 */
package com.melvero.mca.go.common.pin

import com.melvero.mca.go.common.pin.CheckPinUseCase.Companion.checkParentalPin
import com.melvero.mca.go.common.pin.CheckPinUseCase.Companion.getListener
import com.melvero.mca.go.common.pin.CheckPinUseCase.Companion.logEventCode
import com.melvero.mca.go.events.AnalyticsEvent2 as AnalyticsEvent
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException

/**
 * Listener de sesión usado por CheckPinUseCase al reproducir tras comprobar el PIN
 */
class PinSessionListener(private val owner: CheckPinUseCase,
                         private val contentId: String): SessionListener {

    override fun onSessionReady(session: GvpSession) {
        checkParentalPin(owner, session, contentId)
    }

    override fun onSessionError(exception: NetworkRequestException) {
        val message = "PlayOnPin: " + exception.message
        logEventCode(AnalyticsEvent.PLAYER_ERROR_GVP, exception.code)

        getListener(owner)
    }
}
