/*
 * Handles input from the PIN entry dialog.
 */
package com.melvero.mca.go.common.pin

import com.melvero.mca.go.events.PlaybackEvent
import com.melvero.mca.go.player.support.PinListener

//----------------------------------------
class ParentalPinCallback(private val pinUseCase: CheckPinUseCase) : PinListener {
    override fun onPinEntered(pin: String) {
        // Only exactly four ASCII digits, such as "1234", go on to verification. Input like "123"
        // or "12a4" just reopens the dialog without counting an attempt.
        if (pin.matches(Regex("^[0-9]{4}$"))) {
            CheckPinUseCase.verifyPin(pinUseCase, pin)
        } else {
            CheckPinUseCase.showPinDialog(pinUseCase)
        }
    }

    override fun onPinCancelled() {
        CheckPinUseCase.resetAndLogDialogEvent(PlaybackEvent.DIALOG_PIN_END)
        CheckPinUseCase.getListener(pinUseCase)
    }
}
