package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.data.downloads.support.setImageFromState
import pe.movistar.go.R

/**
 * The play button of a downloadable item: the main button, and beside it the download button
 * with its state icon and progress ring.
 */
class DoubleButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    /**
     * getOrPut treats a stored null as absent, so an id with no view is looked up again on every
     * call.
     */
    private val views = HashMap<Int, View?>()
    private val mainButton: ButtonLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_double_button_layout, this, true)
        // Text, style, main clicks and enabled state are passed through to this ButtonLayout.
        mainButton = findViewById<ButtonLayout>(R.id.button_double_button_layout)!!
    }

    /** A child view by id, looked up once. */
    fun findCachedViewById(id: Int): View? = views.getOrPut(id) { findViewById<View>(id) }

    fun setTextAndImageResource(text: String?, imageId: Int) = mainButton.setTextAndImageResource(text, imageId)

    fun setPrimaryButton(primary: Boolean) = mainButton.setPrimaryButton(primary)

    fun setMainClickListener(listener: View.OnClickListener?) = mainButton.setOnClickListener(listener)

    fun setSecondClickListener(listener: View.OnClickListener?) {
        // If the layout has no progress container, this call sets nothing.
        findCachedViewById(ViewIds.progress_container)?.setOnClickListener(listener)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only the main button follows. super.setEnabled doesn't reach the download area's
        // children.
        mainButton.isEnabled = enabled
    }

    /** The download state's icon, small beside a visible progress ring and big without it. */
    fun setD2PImage(state: String?, progressVisible: Boolean) {
        (findCachedViewById(ViewIds.image_download_episode) as ImageView)
                .setImageFromState(state, if (progressVisible) R.dimen.downloads_image else R.dimen.downloads_image_big)
    }

    fun setD2PProgress(state: String?, progressVisible: Boolean, progress: Int) {
        // The cast has no null check: the layout must hold this id as a ProgressBar.
        val ring = findCachedViewById(ViewIds.download_circular_progress_options) as ProgressBar
        ring.visibility = if (progressVisible) View.VISIBLE else View.GONE
        // Progress is set even while the ring is hidden, so it is current when the ring shows.
        ring.progress = progress
    }
}
