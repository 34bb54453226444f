/*
 * Turns the registration request's result into use case state. A returned URL posts a state that
 * opens the web page for register autologin, and a failure goes to the owner's sendError.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.go.login.activities.LoginInAppWebActivity
import com.melvero.mca.gvpclient.request.GvpRequestListener
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException

class InAppRegisterRequestListener(private val owner: InAppRegisterUseCaseImpl) : GvpRequestListener<String>() {


    override fun onSuccess(url: String?) {
        url?.let {
            // postValue may be called off the main thread; observers see only the latest value
            // posted.
            owner.stateLiveData.postValue(InAppRegisterGoToWebState(LoginInAppWebActivity.Operation.REGISTER_AUTOLOGIN, it))
        } ?: run {
            // With no URL, the success state carries the owner's stored error message as its text.
            owner.sendSuccess(owner.errorMessage)
        }
    }

    override fun onFailure(exception: NetworkRequestException?) {
        owner.sendError(exception)
    }

}
