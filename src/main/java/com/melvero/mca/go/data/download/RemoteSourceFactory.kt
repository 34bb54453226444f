package com.melvero.mca.go.data.download

import com.melvero.mca.go.common.model.VoDPlayableItem

interface RemoteSourceFactory {
    /**
     * Builds a remote source for one playable item, reporting to the given listener.
     */
    fun getDownloadRemoteSource(
        item: VoDPlayableItem,
        listener: RemoteSourceListener
    ): RemoteSource
}
