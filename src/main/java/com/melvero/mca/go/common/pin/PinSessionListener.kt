package com.melvero.mca.go.common.pin

import com.melvero.mca.go.events.AnalyticsEvent2 as AnalyticsEvent
import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.GVPSessionListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

/**
 * Listener de sesión usado por CheckPinUseCase al reproducir tras comprobar el PIN
 */
class PinSessionListener(private val owner: CheckPinUseCase,
                         private val contentId: String): GVPSessionListener {

    /**
     * Hands the new session to the parental PIN check for this content.
     */
    override fun onSessionRequestSuccess(session: GVPSession) {
        checkParentalPin(owner, session, contentId)
    }

    /**
     * A failed session request is logged with its error code, then the owner's listener is fetched
     * so the flow does not stall.
     */
    override fun onSessionRequestFailure(exception: GVPClientException) {
        val message = "PlayOnPin: " + exception.message
        logEventCode(AnalyticsEvent.PLAYER_ERROR_GVP, exception.code)

        getListener(owner)
    }
}
