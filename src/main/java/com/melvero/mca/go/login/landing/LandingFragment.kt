/*
 * Pages are made through newInstance, which stores the url in the arguments. Once the view exists,
 * onViewCreated asks the image loader for a square resized version of that url, as wide as the
 * screen. The loaded image goes to a LandingBackgroundListener built with the original url and
 * this fragment.
 */
package com.melvero.mca.go.login.landing

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvero.mca.go.common.helpers.ScreenUtils
import com.melvero.mca.go.common.imageloader.GlideImageLoader
import com.melvero.mca.gvpclient.util.ImageUrlBuilder
import pe.movistar.go.R

/**
 * One page of the landing pager: a full-screen image, the one the landing use case preloaded.
 */
class LandingFragment : Fragment() {

    companion object {
        internal val TAG = LandingFragment::class.java.simpleName
        private const val KEY_URL = "url"

        fun newInstance(url: String): LandingFragment {
            val fragment = LandingFragment()
            fragment.arguments = Bundle().apply { putString(KEY_URL, url) }
            return fragment
        }
    }

    /**
     * The fragment's view; throws while it has none (before onCreateView, after onDestroyView).
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView")

    /**
     * attachToRoot is false because the pager adds the returned view to its container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_landing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the url argument, as for a fragment not built through newInstance, no image is
        // requested and the page stays as inflated.
        val url = arguments?.getString(KEY_URL) ?: return
        // The width is used for both sides: a screen width of 1080 asks for a 1080 by 1080 image.
        val width = ScreenUtils.getWidth(requireContext())
        GlideImageLoader.getInstance().load(ImageUrlBuilder.buildResizedUrl(url, width, width), LandingBackgroundListener(url, this))
    }
}
