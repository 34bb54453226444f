/*
 * Receives the result of the parental PIN request built in CheckPinUseCase.checkParentalPin. A
 * success ends the check through the use case's listener. A failure counts one more attempt and
 * reopens the PIN dialog, so the user can try again.
 */
package com.melvero.mca.go.common.pin

import com.melvero.mca.go.events.AnalyticsEvent2 as AnalyticsEventType
import com.melvero.mca.go.events.PlaybackEvent
import com.melvero.mca.gvpclient.request.GvpRequestListener
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException

//----------------------------------------
class CheckPinGvpListener(private val pinUseCase: CheckPinUseCase, private val pin: String) : GvpRequestListener<Boolean>() {
    override fun onSuccess(result: Boolean?) {
        CheckPinUseCase.getListener(pinUseCase)?.onFinished()
        CheckPinUseCase.recordDialogEvent(PlaybackEvent.DIALOG_PIN_END)
    }

    public override fun onFailure(exception: NetworkRequestException) {
        // Incremented before showPinDialog so that the reopened dialog gets the new count; for
        // example, 0 becomes 1 after the first failure.
        CheckPinUseCase.setParentalPinAttempts(pinUseCase, CheckPinUseCase.getParentalPinAttempts(pinUseCase) + 1)
        // ENVIO WARN EN EL ANALYTICS
        val message = pin + " : " + exception.message
        CheckPinUseCase.logEventCode(AnalyticsEventType.PLAYER_ERROR_GVP, exception.code)
        CheckPinUseCase.recordDialogEvent(PlaybackEvent.DIALOG_PIN_END)
        CheckPinUseCase.showPinDialog(pinUseCase)
    }
}
