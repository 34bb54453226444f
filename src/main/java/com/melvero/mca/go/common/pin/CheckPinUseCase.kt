/*
 * Runs the parental PIN check for content. State lives in the instance: a weak context, the result
 * listener and a failed-attempt count. The steps are static companion functions that the callback
 * classes call with that instance. A PIN dialog feeds ParentalPinCallback, which calls verifyPin
 * to sign in a trusted device with a PinSessionListener. checkParentalPin sends the
 * PARENTALCONTROL check, and its CheckPinGvpListener either calls onFinished or raises the attempt
 * count and shows the dialog again. After onClear, getListener returns null and dialogs receive a
 * null context.
 */
package com.melvero.mca.go.common.pin

import android.content.Context
import com.melvero.mca.go.events.PlaybackEvent
import com.melvero.mca.go.common.usecases.UseCase
import com.melvero.mca.go.eventbus.dispatchers.EventPoster
import com.melvero.mca.go.player.support.PlayerDialogs
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.model.type.EventType
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.request.user.CheckPinRequest
import java.lang.ref.WeakReference

/**
 * Component allow to verify a pin
 */
class CheckPinUseCase(private val contextRef: WeakReference<Context>,
                      private var listener: CheckPinResultListener?) : UseCase {
    companion object {
        private val TAG = CheckPinUseCase::class.java.simpleName
        //----------------------------------------
        fun getListener(pinUseCase: CheckPinUseCase): CheckPinResultListener? {
            return pinUseCase.listener
        }

        fun setParentalPinAttempts(pinUseCase: CheckPinUseCase, attempts: Int) {
            pinUseCase.parentalPinAttempts = attempts
        }

        fun getContextRef(pinUseCase: CheckPinUseCase): WeakReference<Context> {
            return pinUseCase.contextRef
        }

        fun getParentalPinAttempts(pinUseCase: CheckPinUseCase): Int {
            return pinUseCase.parentalPinAttempts
        }
        //----------------------------------------
        private fun logDialogEvent(eType: PlaybackEvent) {
            logEvent(eType, "")
        }

        private fun logEvent(eType: EventType, info: String) {
            val message = eType.toString() +
                    " " + info +
                    " " + null

        }

        /**
         * The code is logged as lowercase hex; for example, 26 becomes "1a".
         */
        fun logEventCode(eType: EventType, code: Int) {
            logEvent(eType, Integer.toHexString(code))
        }

        fun showFirstUsePinDialog(pinUseCase: CheckPinUseCase) {
            PlayerDialogs.showPinNotConfiguredDialog(pinUseCase.contextRef.get(), ParentalPinFirstUseCallback(pinUseCase))
        }

        fun recordDialogEvent(eType: PlaybackEvent) {
            logDialogEvent(eType)
        }

        /**
         * Posts the close event before logging; the cancel and dismiss paths use this function.
         */
        fun resetAndLogDialogEvent(eType: PlaybackEvent) {
            EventPoster.postCloseEvent()
            logDialogEvent(eType)
        }

        fun showPinDialog(pinUseCase: CheckPinUseCase) {
            // contextRef.get() may be null once the context is collected or onClear has run; it is
            // passed on unchanged.
            PlayerDialogs.showPinDialog(pinUseCase.contextRef.get(), pinUseCase.parentalPinAttempts, ParentalPinCallback(pinUseCase))
        }

        fun verifyPin(pinUseCase: CheckPinUseCase, pin: String) {
            GVPClient.signInTrustedDevice(pinUseCase.contextRef.get(), PinSessionListener(pinUseCase, pin))
        }

        fun checkParentalPin(pinUseCase: CheckPinUseCase, session: GvpSession, pin: String) {
            val request = CheckPinRequest(session, PinType.PARENTALCONTROL, pin)
            GVPClient.executeRequestWithListener(request, CheckPinGvpListener(pinUseCase, pin))
        }
    }
    //----------------------------------------
    private var parentalPinAttempts: Int = 0

    override fun onClear() {
        listener = null
        contextRef.clear()
    }
}
