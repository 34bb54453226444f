package com.melvero.mca.go.common.adapters.covers

import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.go.events.ContentType

/**
 * A holder of the downloads list: binds a download's cover, or only its download state.
 */
interface D2PCoverViewHolder {
    /**
     * Clears the holder for reuse at the given cover width.
     */
    fun reset(coverWidth: Int)

    fun setView(vodItem: PlayableItem, coverWidth: Int, listener: D2PVoDDetailListener?, position: Int, contentType: ContentType)

    /**
     * Updates only the download state and leaves the bound cover as it is.
     */
    fun d2pView(vodItem: PlayableItem)
}
