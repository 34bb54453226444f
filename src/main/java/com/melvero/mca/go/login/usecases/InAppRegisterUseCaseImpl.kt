/*
 * Starts an anonymous login through GVPClient and turns its outcome into states posted on a
 * LiveData. invoke sends an AnonymousLoginRequest built from the client configuration. Both
 * listeners are constructed with this instance, and sendSuccess and sendError are the public ways
 * to post InAppRegisterSuccessState with a URL or InAppRegisterErrorState with a message.
 * Observers read inAppRegisterState, which toSingleEvent builds from stateLiveData. onClear drops
 * both listeners and clears the context reference.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.melvero.mca.go.utils.livedata.toSingleEvent
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.request.GvpRequestListener
import com.melvero.mca.gvpclient.request.auth.AnonymousLoginRequest
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException
import java.lang.ref.WeakReference

class InAppRegisterUseCaseImpl(val context: WeakReference<Context>,
                               val errorMessage: String) : InAppRegisterUseCase {

    val stateLiveData: MutableLiveData<InAppRegisterUseCaseState> = MutableLiveData()

    override val inAppRegisterState: LiveData<InAppRegisterUseCaseState> = stateLiveData.toSingleEvent()

    private var loginAnonymousListener: GvpRequestListener<AccessToken>? = InAppRegisterAnonymousLoginListener(this)
    var listener: GvpRequestListener<String>? = InAppRegisterRequestListener(this)

    override fun invoke() {
        GVPClient.executeRequestWithListener(AnonymousLoginRequest(GVPClient.getConfiguration()), loginAnonymousListener)
    }

    override fun onClear() {
        listener = null
        loginAnonymousListener = null
        context.clear()
    }

    fun sendSuccess(url: String) {
        stateLiveData.postValue(InAppRegisterSuccessState(url))
    }

    fun sendError(message: String) {
        stateLiveData.postValue(InAppRegisterErrorState(message))
    }

    fun sendError(exception: NetworkRequestException?) {
        // A null exception, or a null from messageOrDefault, falls back to errorMessage.
        sendError(exception?.messageOrDefault(errorMessage)
                ?: errorMessage)
    }
}
