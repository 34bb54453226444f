/*
 * Counts down the image preloads started by LandingUsecaseImpl, posting success once every pending
 * item has loaded and error on each failure.
 */
package com.melvero.mca.go.login.usecases

import android.util.Log
import com.melvero.mca.go.common.imageloader.LoadListener
import java.io.File

internal class LandingItemListener(private val impl: LandingUsecaseImpl) : LoadListener<File> {

    override fun onFailure() {
        impl.state.postValue(LandingUsecaseState.LANDING_UC_STATE_ERROR)
    }

    override fun onSuccess(resource: File?) {
        Log.d(LandingUsecaseImpl.TAG, "Item Ready ${impl.itemCount}")
        // Shared pending counter; success is posted only when it reaches exactly zero.
        impl.itemCount--
        if (impl.itemCount == 0) {
            impl.state.postValue(LandingUsecaseState.LANDING_UC_STATE_SUCCESS)
        }
    }
}
