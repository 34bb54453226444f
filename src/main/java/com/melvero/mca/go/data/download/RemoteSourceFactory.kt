/*
 * Contract for building a download remote source for one item that reports to a listener.
 */
package com.melvero.mca.go.data.download

import com.melvero.mca.go.common.playable.PlayableItem

interface RemoteSourceFactory {
    fun getDownloadRemoteSource(
        item: PlayableItem,
        listener: RemoteSourceListener
    ): RemoteSource
}
