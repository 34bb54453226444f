/*
 * Preloads the configured landing page images and reports through state whether they all arrived.
 * invoke reads the URLs from the shared config and starts two loads per URL on one
 * LandingItemListener, incrementing itemCount before each request so the listener can count down
 * to zero. An empty URL list posts an error at once without loading anything.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.go.common.imageloader.GlideImageLoader
import com.melvero.mca.go.utils.livedata.toSingleEvent
import com.melvero.mca.gvpclient.util.ImageUrlBuilder

class LandingUsecaseImpl(private val width: Int) : LandingUsecase {

    /**
     * Pending load count, increased here and decreased by LandingItemListener.
     */
    internal var itemCount = 0

    private var listener = LandingItemListener(this)
    override fun invoke() {
        val config = GvpConfigManager.getInstance()
        val urls = config.gvpConfig.landingPageUrls
        if (urls.isNotEmpty()) {
            // Preloads a reduced and a full-size image for every landing url
            urls.map { item ->
                var url = ImageUrlBuilder.buildBackgroundUrl(item, width / 8, width / 8)
                itemCount++
                GlideImageLoader.getInstance().loadOnly(url, listener)

                // Full square variant at the given width.
                url = ImageUrlBuilder.buildResizedUrl(item, width, width)
                itemCount++
                GlideImageLoader.getInstance().loadOnly(url, listener)
            }
        } else {
            state.postValue(LandingUsecaseState.LANDING_UC_STATE_ERROR)
        }
    }

    override fun onClear() {
    }

    internal val state = MutableLiveData<LandingUsecaseState>()
    override val landingState: LiveData<LandingUsecaseState> = state.toSingleEvent()

    companion object {
        internal val TAG = LandingUsecase::class.java.simpleName
    }
}
