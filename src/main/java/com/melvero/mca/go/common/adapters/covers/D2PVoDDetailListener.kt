package com.melvero.mca.go.common.adapters.covers

import com.melvero.mca.go.common.playable.PlayableItem

/**
 * Told of the clicks on a download's cover: the cover itself (primary), its options button
 * (secondary) and its failed/queued overlay (tertiary).
 */
interface D2PVoDDetailListener {
    /**
     * Each click passes the item bound to that cover.
     */
    fun onPrimaryClick(item: PlayableItem)

    fun onSecondaryClick(item: PlayableItem)

    fun onTertiaryClick(item: PlayableItem)
}
