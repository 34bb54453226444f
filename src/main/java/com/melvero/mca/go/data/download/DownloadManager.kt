package com.melvero.mca.go.data.download

import com.melvero.mca.go.common.playable.PlayableItem

/**
 * The app's downloads for offline viewing: a queue of items (DownloadItemQueue) that also pauses
 * and resumes as a whole, follows geo-blocking, the storage permission answer and the signed-in
 * user, and stops on release.
 */
interface DownloadManager : DownloadItemQueue<PlayableItem>, GeoBlocked {

    /** Checks the signed-in user (a different one wipes every download), then starts the queue. */
    fun startDownload(userId: Long)

    /**
     * Pauses the whole queue. D2pFragment calls it for a single item's Pause action too.
     */
    fun onPausedItems()

    fun onResumeItems()

    /**
     * True while any download is still running.
     */
    fun hasActiveDownloads(): Boolean

    /**
     * Answers to the storage permission request.
     */
    fun onPermissionGranted()

    fun onPermissionNotGranted()

    fun stopDownloads()
}
