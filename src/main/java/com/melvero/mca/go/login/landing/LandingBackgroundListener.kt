/*
 * Receives the result of a bitmap load for the landing screen and shows it as the owner fragment's
 * background image, or only logs a warning when the load fails.
 */
package com.melvero.mca.go.login.landing

import android.graphics.drawable.BitmapDrawable
import android.util.Log
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.common.imageloader.LoadListener
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView

internal class LandingBackgroundListener(private val impl: String, private val owner: LandingFragment) : LoadListener<BitmapDrawable> {

    override fun onSuccess(resource: BitmapDrawable?) {
        Log.d(LandingFragment.TAG, "[onResourceReady] background $impl")
        // A null resource passes a null bitmap to the background view.
        owner.requireView().findViewById<NetworkImageView>(ViewIds.landing_background).setImageBitmap(resource?.bitmap)
    }

    override fun onFailure() {
        Log.w(LandingFragment.TAG, "[onResourceNotReady] background $impl")
    }
}
