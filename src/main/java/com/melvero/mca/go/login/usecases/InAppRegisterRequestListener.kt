package com.melvero.mca.go.login.usecases

import com.melvero.mca.go.login.activities.LoginInAppWebActivity
import com.melvero.mca.gvpclient.request.GVPRequestListener
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException

class InAppRegisterRequestListener(private val owner: InAppRegisterUseCaseImpl) : GVPRequestListener<String>() {


    /**
     * A null URL is not an error: it reports success, passing the use case's error message as the
     * payload.
     */
    override fun onGvpRequestSuccess(url: String?) {
        url?.let {
            // postValue makes this safe to call from a background thread.
            owner.stateLiveData.postValue(InAppRegisterSuccessState2(LoginInAppWebActivity.Operation.REGISTER_AUTOLOGIN, it))
        } ?: run {
            owner.sendSuccess(owner.errorMessage)
        }
    }

    override fun onGvpRequestFailure(exception: GVPClientException?) {
        owner.sendError(exception)
    }

}
