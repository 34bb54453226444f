package com.melvero.mca.go.data.download

import com.melvero.mca.go.common.playable.PlayableItem
import java.util.Date

/**
 * An item with no download row or no creation date counts as queued at the epoch, so it sorts
 * before every dated item.
 */
private fun PlayableItem.queuedAt(): Date = downloadItemInfo?.createdDate ?: Date(0)

/** Order of the rows read at start-up: oldest queued first. */
class InitialOrderComparator : Comparator<PlayableItem> {
    override fun compare(a: PlayableItem, b: PlayableItem): Int = a.queuedAt().compareTo(b.queuedAt())
}

/** Order of the queue after each new item: oldest queued first. */
class QueueOrderComparator : Comparator<PlayableItem> {
    override fun compare(a: PlayableItem, b: PlayableItem): Int = a.queuedAt().compareTo(b.queuedAt())
}

/** Which waiting item starts next: the one queued first. */
class WaitingPriorityComparator : Comparator<PlayableItem> {
    override fun compare(a: PlayableItem, b: PlayableItem): Int = a.queuedAt().compareTo(b.queuedAt())
}

/** Video tracks from the highest bitrate down. */
class BitrateComparator : Comparator<VideoDataRemote> {
    /**
     * b is compared with a, so higher bitrates come first.
     */
    override fun compare(a: VideoDataRemote, b: VideoDataRemote): Int = b.bitrate.compareTo(a.bitrate)
}

/** The video track a download takes for the configured bitrate (see getSelectedBitrate). */
fun selectVideo(videos: List<VideoDataRemote>, preferredBitrate: Int): VideoDataRemote? =
        videos.getSelectedBitrate(preferredBitrate)
