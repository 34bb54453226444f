/*
 * Renders one content cover made of a poster, an info column with title, duration and size, a
 * channel or producer logo, and download state overlays driven by DownloadInfo. Callers size the
 * widget with setSize, which stores the cover height in mHeight and scales children and text from
 * the width, then bind content with setView, which clears old content, fills the views and wires
 * click listeners. Later state changes go through setD2PView, setPaused and setResumed, which only
 * touch the download indicators. Because setView reads mHeight, calling it before setSize passes
 * zero width and height to the poster.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.percent.PercentFrameLayout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.events.ContentType as AnalyticsContentType
import com.melvero.mca.go.common.adapters.covers.D2PVoDDetailListener
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.data.downloads.support.DownloadInfo
import com.melvero.mca.go.data.downloads.support.isFailed
import com.melvero.mca.go.data.downloads.support.isProgressVisible
import com.melvero.mca.go.data.downloads.support.isQueued
import com.melvero.mca.go.data.downloads.support.setImageFromState
import com.melvero.mca.go.utils.inflate
import com.melvero.mca.go.utils.setVisibility
import com.melvero.mca.gvpclient.catalog.DistributorCache
import com.melvero.mca.gvpclient.catalog.ItaasCompanyProducerCache
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.MovieType
import pe.movistar.go.R

class D2PVoDCoverLayout: FrameLayout {

    /**
     * Cover height derived from the last setSize width; stays 0 until setSize is called.
     */
    private var mHeight: Int = 0

    /**
     * 5.div(100.0) is 0.05, the fraction of the width used as start padding of the info column,
     * with half of it as end padding.
     */
    private var paddingFactor: Double = 5.div(100.0)
    /**
     * 0.2, the fraction of each logo's height used as its top and right margin in setSize.
     */
    private var marginFactor: Double = 20.div(100.0)

    constructor(context: Context) : super(context) {
        inflate(R.layout.widget_cover_vod_d2p, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(R.layout.widget_cover_vod_d2p, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(R.layout.widget_cover_vod_d2p, true)
    }

    fun setView(playableItem: PlayableItem, detailListener: D2PVoDDetailListener?, position: Int, analyticsContentType: AnalyticsContentType)
    {
        // Resets texts and images first so a reused cover never keeps the previous item's title,
        // size or logo when this item lacks them.
        clearViews()

        findViewById<MovieCoverLayout>(ViewIds.movie_cover_layout).bindCoverInfo(playableItem, getWidth(mHeight), mHeight)

        // Catch-up items show the distributor's channel image looked up by distributor title; all
        // others show the producer logo looked up by providerId.
        if(playableItem.commercializationType == CommercializationType.NETWORK_CATCHUP) {
            val distributor = DistributorCache.getDistributorByName(playableItem.distributor?.title)
            findViewById<ChannelImageView>(ViewIds.image_channel_cover).setChannelImage(distributor, true, ImageView.ScaleType.FIT_END)
        } else
            findViewById<LogoImageView>(ViewIds.image_logo_cover).setLogoImage(ItaasCompanyProducerCache.getCompanyProducer(playableItem.providerId))

        when (playableItem.movieType) {
            MovieType.MOVIE -> {
                findViewById<DecoratorTextView>(ViewIds.text_title_cover_vod).setTitleText(playableItem.title)
                findViewById<DecoratorTextView>(ViewIds.text_title_serie_cover_portrait).setVisibility(false)
            }
            MovieType.SERIES, MovieType.EPISODE -> {
                // Series and episodes build the title from the downloads_serie_title string with
                // season number, episode number and title, and also show the portrait subtitle
                // line.
                findViewById<DecoratorTextView>(ViewIds.text_title_cover_vod).setTitleText(context.resources.getString(R.string.downloads_serie_title, playableItem.seasonNumber.toString(), playableItem.episodeNumber.toString(), playableItem.title))
                findViewById<DecoratorTextView>(ViewIds.text_title_serie_cover_portrait).apply {
                    setVisibility(true)
                    setSubtitleText(playableItem)
                }
            }
            else -> findViewById<DecoratorTextView>(ViewIds.text_title_cover_vod).setTitleText("UNKNOWN")
        }

        findViewById<DecoratorTextView>(ViewIds.text_duration_cover_vod).setDurationMinutes(playableItem.duration)
        // Size text is filled only when download info exists; otherwise it stays empty from
        // clearViews.
        playableItem.downloadItemInfo?.let {
            findViewById<DecoratorTextView>(ViewIds.text_size_cover_vod).setSizeText(it.size)
        }

        // With a detail listener, the whole cover, the options button, the shadow overlay and its
        // text each get their own listener carrying the same item, position and content type.
        detailListener?.let {
            setOnClickListener(VodCoverPrimaryClickListener(it, this, playableItem, position, analyticsContentType))
            findViewById<ImageView>(ViewIds.download_options_button).setOnClickListener(VodCoverSecondaryClickListener(it, this, playableItem, position, analyticsContentType))
            findViewById<ConstraintLayout>(ViewIds.shadow).setOnClickListener(VodCoverTertiaryClickListener(it, this, playableItem, position, analyticsContentType))
            findViewById<View>(ViewIds.shadow_text).setOnClickListener(VodCoverQuaternaryClickListener(it, this, playableItem, position, analyticsContentType))
        }

        updateDownloadState(playableItem.downloadItemInfo)
    }

    /**
     * Refreshes only the download indicators for an already bound item, leaving title, logos and
     * listeners as they are.
     */
    fun setD2PView(playableItem: PlayableItem) {
        updateDownloadState(playableItem.downloadItemInfo)
    }

    /**
     * Shows the paused icon at the small size without changing the visibility of the progress ring
     * or queued spinner.
     */
    fun setPaused() = findViewById<ImageView>(ViewIds.image_download_episode).setImageFromState("PAUSED_BY_USER", R.dimen.downloads_image)

    /**
     * clear true gives the small icon with the progress ring visible; false gives the big icon
     * with the ring hidden.
     */
    fun setResumed(state: String?, clear: Boolean) = updateEpisodeImage(state, clear)

    /**
     * Example: width 356 gives height 200, poster width 136, info column width 220 and start
     * padding 17 px (356 × 0.05 = 17.8, truncated).
     */
    fun setSize(width: Int) {
        mHeight = getHeight(width)

        // Updates existing layout params in place, or creates new ones when the view has none yet.
        layoutParams?.let {
            it.width  = width
            it.height = getHeight(width)
        } ?: run  { layoutParams = ViewGroup.LayoutParams(width, getHeight(width)) }

        findViewById<LogoImageView>(ViewIds.image_logo_cover).let {
            val measures = it.layoutParams as? PercentFrameLayout.LayoutParams
            // Logo height is the layout's height percent times the cover height, e.g. 0.3 × 200 =
            // 60 px, with a margin of 60 × 0.2 = 12 px on top and right.
            if (measures != null) {
                // Ratio height
                val height = (measures.percentLayoutInfo.heightPercent * getHeight(width)).toInt()
                it.setHeight(height)
                val margin = (height * marginFactor).toInt()
                measures.setMargins(0, margin, margin, 0)
            }
        }
        // The channel image gets the same sizing as the producer logo, since setView shows either
        // one depending on commercialization type.
        findViewById<ChannelImageView>(ViewIds.image_channel_cover).let {
            val measures = it.layoutParams as? PercentFrameLayout.LayoutParams
            if (measures != null) {
                // Ratio height
                val height = (measures.percentLayoutInfo.heightPercent * getHeight(width)).toInt()
                it.setHeight(height)
                val margin = (height * marginFactor).toInt()
                measures.setMargins(0, margin, margin, 0)
            }
        }
        // The poster keeps the cover height and a width of 0.68 times that height.
        findViewById<MovieCoverLayout>(ViewIds.movie_cover_layout).let {
            it.layoutParams?.let {
                it.width  = getWidth(getHeight(width))
                it.height = getHeight(width)
            }
        }
        val padding = (paddingFactor * width).toInt()
        findViewById<ConstraintLayout>(ViewIds.linearlayout_info_cover_vod).let {
            it.setPadding(padding, 0, padding / 2, 0)
            // The info column takes the remaining width, so poster and column together fill the
            // cover width.
            it.layoutParams?.width  = width - getWidth(getHeight(width))
        }

        // Text sizes are in pixels and scale with width: 356 gives a 21 px title (21.36) and 16 px
        // details (16.02).
        val titleDetailsTextSize = (0.06 * width).toInt()
        val textDetailsTextSize= (0.045 * width).toInt()
        findViewById<DecoratorTextView>(ViewIds.text_title_cover_vod).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleDetailsTextSize.toFloat())
        findViewById<DecoratorTextView>(ViewIds.text_title_serie_cover_portrait).setTextSize(TypedValue.COMPLEX_UNIT_PX, textDetailsTextSize.toFloat())
        findViewById<DecoratorTextView>(ViewIds.text_duration_cover_vod).setTextSize(TypedValue.COMPLEX_UNIT_PX, textDetailsTextSize.toFloat())
        findViewById<DecoratorTextView>(ViewIds.text_size_cover_vod).setTextSize(TypedValue.COMPLEX_UNIT_PX, textDetailsTextSize.toFloat())
    }

    /**
     * Leaves the logo shadow visible; download overlays are not reset here and are set by
     * updateDownloadState instead.
     */
    fun clearViews()
    {
        findViewById<MovieCoverLayout>(ViewIds.movie_cover_layout).reset()
        findViewById<DecoratorTextView>(ViewIds.text_title_cover_vod).setText("")
        findViewById<DecoratorTextView>(ViewIds.text_title_serie_cover_portrait).setText("")
        findViewById<DecoratorTextView>(ViewIds.text_duration_cover_vod).setText("")
        findViewById<DecoratorTextView>(ViewIds.text_size_cover_vod).setText("")
        findViewById<ChannelImageView>(ViewIds.image_channel_cover).reset()
        findViewById<LogoImageView>(ViewIds.image_logo_cover).reset()
        findViewById<View>(ViewIds.shadow_logo_cover_vod).setVisibility(true)
    }

    companion object {

        fun getHeight(width: Int): Int {
            // Truncates width / 1.78, e.g. 356 gives 200.
            return (width / 1.78).toInt()
        }

        fun getWidth(height: Int): Int {
            // Truncates height × 0.68, e.g. 200 gives 136.
            return (height * 0.68).toInt()
        }
    }

    private fun updateDownloadState(info: DownloadInfo?) {
        // Missing info is treated as state "UNKNOWN", which then goes through the state checks
        // below.
        val state = info?.state ?: "UNKNOWN"

        // An expired license overrides the reported state: failed icon at the large progress size,
        // options ring hidden, shadow and error panel shown with the license message.
        if (info?.isLicenseExpired == true)
        {
            findViewById<ImageView>(ViewIds.image_download_episode).setImageFromState("FAILED", R.dimen.downloads_progress_big)
            findViewById<ProgressBar>(ViewIds.download_circular_progress_options).setVisibility(false)
            findViewById<ConstraintLayout>(ViewIds.shadow).setVisibility(true)
            findViewById<ConstraintLayout>(ViewIds.error_cover_vod).setVisibility(true)

            findViewById<DecoratorTextView>(ViewIds.text_error_cover_vod).setText(context.getString(R.string.downloads_expirence_licence))
        }
        else
        {
            // When isProgressVisible holds for the state, the small icon and progress ring are
            // shown; otherwise the large icon alone.
            updateEpisodeImage(state, state.isProgressVisible())

            // Failed and queued states cover the poster with the shadow and its text.
            val showShadow = state.isFailed() || state.isQueued()
            findViewById<ConstraintLayout>(ViewIds.shadow).setVisibility(showShadow)
            findViewById<View>(ViewIds.shadow_text).setVisibility(showShadow)

            // Progress is applied only when info exists; with null info the ring keeps its
            // previous value.
            info?.let { setDownloadProgress(it.progress) }

            // The error panel follows the failed state; its text is the info's errorMessage, or
            // null when info is missing.
            findViewById<ConstraintLayout>(ViewIds.error_cover_vod).setVisibility(state.isFailed())
            findViewById<DecoratorTextView>(ViewIds.text_error_cover_vod).setText(info?.errorMessage)
        }
    }

    private fun updateEpisodeImage(state: String?, clear: Boolean) {
        val episodeView = findViewById<ImageView>(ViewIds.image_download_episode)

        // Queued items show only the queued spinner, hiding the state icon and the options ring.
        if (state.isQueued()) {
            findViewById<ProgressBar>(ViewIds.download_circular_progress_queued).setVisibility(true)
            findViewById<ImageView>(ViewIds.image_download_episode).setVisibility(false)
            findViewById<ProgressBar>(ViewIds.download_circular_progress_options).setVisibility(false)
		} else {
            // Otherwise the state icon is shown at a size chosen by clear, and the options ring is
            // visible exactly when clear is true.
            findViewById<ProgressBar>(ViewIds.download_circular_progress_queued).setVisibility(false)
            findViewById<ImageView>(ViewIds.image_download_episode).setVisibility(true)

            (if (clear) R.dimen.downloads_image else R.dimen.downloads_image_big).let {
                episodeView.setImageFromState(state, it) }

            findViewById<ProgressBar>(ViewIds.download_circular_progress_options).setVisibility(clear)
        }
    }

    private fun setDownloadProgress(progress: Int) {
        // Sets the options ring progress, which is drawn against the ProgressBar's max.
        findViewById<ProgressBar>(ViewIds.download_circular_progress_options).setProgress(progress)
    }
}
