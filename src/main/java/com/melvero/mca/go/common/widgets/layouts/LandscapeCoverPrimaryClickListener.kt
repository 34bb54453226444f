/*
 * Sends a click on a landscape cover's primary control to the presenter's onPrimaryClick, along
 * with the item bound at construction.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.view.View
import com.melvero.mca.go.common.adapters.covers.D2PVoDDetailListener
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.events.ContentType

internal class LandscapeCoverPrimaryClickListener(val presenter: D2PVoDDetailListener, val coverLayout:D2PLandscapeCoverLayout, val item: PlayableItem, val position: Int,
                                         val content:ContentType) : View.OnClickListener {

    /**
     * The target item comes from the constructor, not from the clicked view, so a cover rebound to
     * another item needs a new listener.
     */
    override fun onClick(v: View?) {
        presenter.onPrimaryClick(item)
    }
}
