/*
 * Linear search returning the first item whose itemId matches, or null.
 */
package com.melvero.mca.go.data.download

import com.melvero.mca.go.common.playable.PlayableItem

fun List<PlayableItem>.findById(id: Long): PlayableItem? {
    for (playableItem in this) {
        if (playableItem.itemId == id) return playableItem
    }

    return null
}
