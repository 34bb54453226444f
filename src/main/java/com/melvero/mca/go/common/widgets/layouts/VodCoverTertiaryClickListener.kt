/*
 * Sends a click on a VoD cover's tertiary control to the presenter's onTertiaryClick, along with
 * the item bound at construction.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.view.View
import com.melvero.mca.go.common.adapters.covers.D2PVoDDetailListener
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.events.ContentType

internal class VodCoverTertiaryClickListener(val presenter: D2PVoDDetailListener, val coverLayout:D2PVoDCoverLayout, val item: PlayableItem, val position:Int,
                                    val content:ContentType) : View.OnClickListener {

    /**
     * The item is fixed for each listener instance, so rebinding a cover to another item needs a
     * new listener.
     */
    override fun onClick(v: View?) {
        presenter.onTertiaryClick(item)
    }

}
