/*
 * invoke sends the request through GVPClient.recoverPassword with the held SessionListener, which
 * is built with this use case. onSessionReady, notifyFailure and sendError turn an outcome into a
 * success or error state. onClear drops both the listener and the context.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.util.Log
import com.melvero.mca.go.utils.livedata.toSingleEvent
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.SessionListener
import pe.movistar.go.R
import java.lang.ref.WeakReference

/**
 * Sends the password recovery request; the context is held weakly, so once it is gone nothing is
 * sent.
 */
class RecoverPasswordUsecaseImpl(val contextRef: WeakReference<Context>) : RecoverPasswordUsecase {

    private val state = MutableLiveData<RecoverPasswordUseCaseState>()

    /**
     * Observers get the state only through the toSingleEvent wrapper, never the MutableLiveData
     * itself.
     */
    override val recoverPasswordState: LiveData<RecoverPasswordUseCaseState> = state.toSingleEvent()

    private var listener: SessionListener? = RecoverPasswordSessionListener(this)

    override fun invoke(username: String, useLinkMethod: Boolean) {
        // If the context was collected, or onClear has cleared the reference, nothing is sent and
        // no state is posted.
        contextRef.get()?.let {
            // listener becomes null only in onClear, which also clears contextRef, so this call
            // never passes a null listener.
            GVPClient.recoverPassword(it, listener, username, useLinkMethod)
        }
    }

    override fun onClear() {
        listener = null
        contextRef.clear()
    }

    fun onSessionReady() {
        // postValue works from any thread; if several values are posted before the main thread
        // runs, observers get only the last one.
        state.postValue(RecoverPasswordSuccessState())
    }

    fun notifyFailure() {
        // If the context is gone, the error state is still posted, with an empty message.
        sendError(contextRef.get()?.getString(R.string.generic_error_message).orEmpty())
    }

    fun sendError(message: String) {
        state.postValue(RecoverPasswordErrorState(message))
    }

    companion object {
        private val TAG = RecoverPasswordUsecase::class.java.simpleName

        fun logCall() {
            Log.d(TAG, "[recoverPassword] answered")
        }
    }
}
