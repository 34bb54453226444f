/*
 * Handles the user's answer to the prompt shown when no parental PIN is set up.
 */
package com.melvero.mca.go.common.pin

import com.melvero.mca.go.events.PlaybackEvent
import com.melvero.mca.go.player.config.ParentalPinPrefs
import com.melvero.mca.go.player.support.PinNotConfiguredListener

class ParentalPinFirstUseCallback(private val pinUseCase: CheckPinUseCase) : PinNotConfiguredListener {
    override fun onConfirmed() {
        // Saving this flag makes the next check in CheckPinUserListener go to the PIN entry dialog
        // instead of this prompt. Dismissing leaves the flag unset, so the prompt appears again.
        ParentalPinPrefs.setParentalPinPromptShown(CheckPinUseCase.getContextRef(pinUseCase).get(), true)
        CheckPinUseCase.getListener(pinUseCase)?.onFinished()
        CheckPinUseCase.recordDialogEvent(PlaybackEvent.DIALOG_PIN_END)
    }

    override fun onDismissed() {
        CheckPinUseCase.resetAndLogDialogEvent(PlaybackEvent.DIALOG_PIN_END)
        CheckPinUseCase.getListener(pinUseCase)
    }
}
