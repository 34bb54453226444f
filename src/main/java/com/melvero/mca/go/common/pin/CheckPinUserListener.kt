/*
 * Once the user is loaded, decides whether content with the given age rating needs a PIN and which
 * dialog to show.
 */
package com.melvero.mca.go.common.pin

import com.melvero.mca.go.events.AnalyticsEvent2 as AnalyticsEventType
import com.melvero.mca.go.cache.listener.UserCallback
import com.melvero.mca.go.player.config.ParentalPinPrefs
import com.melvero.mca.gvpclient.model.AgeRating
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException

class CheckPinUserListener(private val pinUseCase: CheckPinUseCase, private val rating: AgeRating?) : UserCallback {
    override fun onUserLoaded(user: User) {
        // No PIN is needed when there is no rating, when the rating is 0, or when it is below the
        // user's minimum. A rating of 7 with a minimum of 13 passes, while 13 or 18 with a minimum
        // of 13 go on to a dialog.
        if (null == rating || rating.age == 0 || rating.age < user.minimumAgeRating) {
            //El nivel de edad es permitido
            CheckPinUseCase.getListener(pinUseCase)?.onFinished()
            return
        }
        //----------------------------------------
        if (user.isFirstUse(PinType.PARENTALCONTROL) && !ParentalPinPrefs.isParentalPinPromptShown(CheckPinUseCase.getContextRef(pinUseCase).get())) {
            CheckPinUseCase.showFirstUsePinDialog(pinUseCase)
        } else {
            CheckPinUseCase.showPinDialog(pinUseCase)
        }
    }

    public override fun onError(e: NetworkRequestException) {
        val message = "GetUser: " + e.message
        CheckPinUseCase.logEventCode(AnalyticsEventType.PLAYER_ERROR_GVP, e.code)
        CheckPinUseCase.getListener(pinUseCase)
    }
}
