/*
 * Each constructor inflates the same layout into the frame. setView fills the cover for one item:
 * it first clears what a reused view showed, sizes itself and its image to the given width and a
 * derived height, picks the image, builds the title, wires the click listeners when a listener is
 * given, and ends with setD2PView. setD2PView can also be called alone to refresh only the
 * download state, without reloading the image or the title.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.common.adapters.covers.D2PVoDDetailListener
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.data.downloads.support.isFailed
import com.melvero.mca.go.data.downloads.support.isProgressVisible
import com.melvero.mca.go.data.downloads.support.isQueued
import com.melvero.mca.go.data.downloads.support.setImageFromState
import com.melvero.mca.go.events.ContentType
import com.melvero.mca.go.utils.inflate
import com.melvero.mca.go.utils.setVisibility
import com.melvero.mca.gvpclient.model.type.MovieType
import pe.movistar.go.R

/**
 * Landscape cover of a download that has an editorial or landscape image: the image, the title,
 * the download state and its options button. Its height follows the width given to setView, as
 * the portrait D2PVoDCoverLayout's does.
 */
class D2PLandscapeCoverLayout : FrameLayout {

    constructor(context: Context) : super(context) {
        inflate(R.layout.widget_cover_landscape_d2p, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(R.layout.widget_cover_landscape_d2p, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(R.layout.widget_cover_landscape_d2p, true)
    }

    fun setView(playableItem: PlayableItem, width: Int, detailListener: D2PVoDDetailListener?, position: Int, contentType: ContentType) {
        // Clearing first keeps a reused view from showing the previous item's image and title
        // while the new image loads.
        clearViews()
        val height = D2PVoDCoverLayout.getHeight(width)
        // Layout params the view already has are reused; otherwise new ones are made. In both
        // cases the width and height are set.
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(width, height)).also {
            it.width = width
            it.height = height
        }
        findViewById<CoverImageView>(ViewIds.image_cover_landscape).let {
            it.layoutParams?.width = width
            it.layoutParams?.height = height
            // The editorial image is preferred whenever its URL exists; otherwise the landscape
            // cover is loaded at the same size.
            if (playableItem.editorialImageUrl != null) it.setEditorialImage(playableItem, width, height)
            else it.setLandscapeCoverImage(playableItem, width, height)
        }
        // A movie shows its bare title; any other type is formatted with its season number,
        // episode number and title.
        findViewById<DecoratorTextView>(ViewIds.text_title_cover_landscape).setTitleText(
                if (playableItem.movieType == MovieType.MOVIE) playableItem.title
                else context.resources.getString(R.string.downloads_serie_title, playableItem.seasonNumber.toString(), playableItem.episodeNumber.toString(), playableItem.title))

        // With no listener, no click listeners are set.
        detailListener?.let {
            // The whole cover, the options button and the shadow overlay each get their own
            // listener, all built with the same item, position and content type.
            setOnClickListener(LandscapeCoverPrimaryClickListener(it, this, playableItem, position, contentType))
            findViewById<ImageView>(ViewIds.download_options_button).setOnClickListener(LandscapeCoverSecondaryClickListener(it, this, playableItem, position, contentType))
            findViewById<View>(ViewIds.shadow).setOnClickListener(LandscapeCoverSubscribeClickListener(it, this, playableItem, position, contentType))
        }
        setD2PView(playableItem)
    }

    /**
     * Refreshes only the download state: its icon and progress, and the overlay of a failed,
     * queued or expired download.
     */
    fun setD2PView(playableItem: PlayableItem) {
        val info = playableItem.downloadItemInfo
        // A missing download row counts as not expired.
        val expired = info?.isLicenseExpired == true
        // An expired licence overrides the stored state with "FAILED". A missing row or a null
        // state becomes "UNKNOWN".
        val state = if (expired) "FAILED" else info?.state ?: "UNKNOWN"
        findViewById<ImageView>(ViewIds.image_download_episode).setImageFromState(state, R.dimen.downloads_image)
        findViewById<ProgressBar>(ViewIds.download_circular_progress_options).let {
            // An expired download never shows the ring, whatever the state alone would allow.
            it.setVisibility(!expired && state.isProgressVisible())
            // Without a download row the ring's progress is 0.
            it.progress = info?.progress ?: 0
        }
        // The shadow covers failed (expired included) and queued downloads. It is also the view
        // that carries the third click listener.
        findViewById<View>(ViewIds.shadow).setVisibility(state.isFailed() || state.isQueued())
    }

    fun clearViews() {
        findViewById<CoverImageView>(ViewIds.image_cover_landscape).reset()
        findViewById<DecoratorTextView>(ViewIds.text_title_cover_landscape).setText("")
    }
}
