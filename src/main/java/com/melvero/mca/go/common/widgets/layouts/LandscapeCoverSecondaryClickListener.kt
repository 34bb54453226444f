/*
 * Sends a click on a landscape cover's secondary control to the presenter's onSecondaryClick,
 * along with the item bound when the listener was built.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.view.View
import com.melvero.mca.go.common.adapters.covers.D2PVoDDetailListener
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.events.ContentType

internal class LandscapeCoverSecondaryClickListener(val presenter: D2PVoDDetailListener, val coverLayout:D2PLandscapeCoverLayout, val item: PlayableItem, val position: Int,
                                           val content:ContentType) : View.OnClickListener {

    /**
     * The item is a fixed val, so every click on this listener reaches the same item, whatever
     * view triggered it.
     */
    override fun onClick(v: View?) {
        presenter.onSecondaryClick(item)
    }
}
