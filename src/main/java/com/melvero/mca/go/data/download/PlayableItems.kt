package com.melvero.mca.go.data.download

import com.melvero.mca.go.common.model.VoDPlayableItem

/**
 * Returns the first item whose itemId matches, or null when none does or the list is empty.
 */
fun List<VoDPlayableItem>.findById(id: Long): VoDPlayableItem? {
    for (playableItem in this) {
        if (playableItem.itemId == id) return playableItem
    }

    return null
}
