/*
 * Builds a CoverDialogFragment for a playable item by packing the item's fields into a Bundle
 * under the private keys below and setting it as the fragment's arguments.
 */
package com.melvero.mca.go.cover

import android.os.Bundle
import com.melvero.mca.go.common.playable.PlayableItem
import com.melvero.mca.gvpclient.model.type.MovieType

object CoverDialogFactory {
    private const val ITEM_ID = "key:item_id"
    private const val IS_MYDOWNLOADS = "key:my_downloads"
    private const val ITEM_TITLE = "key:item_title"
    private const val ITEM_EPISODE = "key:item_episode"
    private const val ITEM_SEASON = "key:item_season"
    private const val ITEM_DURATION = "key:item_duration"
    private const val ITEM_SIZE = "key:item_size"
    private const val ITEM_PROGRESS = "key:item_progress"
    private const val ITEM_STATE = "key:item_state"
    private const val ITEM_LICENSE = "key:item_license"

    @JvmStatic
    fun newInstance(item: PlayableItem, isMyDownloads: Boolean): CoverDialogFragment {
        val dialog = CoverDialogFragment()
        val b = Bundle()
        b.putLong(ITEM_ID, item.itemId)
        b.putBoolean(IS_MYDOWNLOADS, isMyDownloads)
        b.putString(ITEM_TITLE, item.title)

        // Episode and season numbers are stored as strings only for types other than MOVIE, so for
        // a movie these two keys are absent from the bundle.
        if (item.movieType != MovieType.MOVIE) {
            b.putString(ITEM_EPISODE, item.episodeNumber.toString())
            b.putString(ITEM_SEASON, item.seasonNumber.toString())
        }

        b.putInt(ITEM_DURATION, item.duration)

        // Size, progress, state and the license-expired flag are written only when the item has
        // download info, so a bundle for an item without it lacks all four keys.
        val downInfo = item.downloadItemInfo
        if (downInfo != null) {
            b.putDouble(ITEM_SIZE, downInfo.size)
            b.putInt(ITEM_PROGRESS, downInfo.progress)
            b.putString(ITEM_STATE, downInfo.state)
            b.putBoolean(ITEM_LICENSE, downInfo.isLicenseExpired)
        }

        dialog.arguments = b
        return dialog
    }
}
