/*
 * Picks one of two presenter actions for a landscape cover's subscribe control, based on the
 * item's download state when the click happens.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.view.View
import com.melvero.mca.go.common.adapters.covers.D2PVoDDetailListener
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.events.ContentType

internal class LandscapeCoverSubscribeClickListener(val presenter: D2PVoDDetailListener, val coverLayout:D2PLandscapeCoverLayout, val item: PlayableItem, val position: Int,
                                           val content:ContentType) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The download state is read on each click rather than at construction, so changes made
        // after binding take effect.
        val downloadState = item.downloadItemInfo
        // Null download info is treated the same as unavailable.
        if(downloadState != null && (downloadState.isAvailable())) {
            presenter.onPrimaryClick(item)
        }
        else {
            // For example, an item with no downloadItemInfo, or one whose isAvailable() returns
            // false, ends up here.
            presenter.onTertiaryClick(item)
        }
    }
}
