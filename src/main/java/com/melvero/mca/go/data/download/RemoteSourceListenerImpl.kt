package com.melvero.mca.go.data.download

import com.melvero.mca.go.data.download.support.isQueued
import java.util.Date

internal class RemoteSourceListenerImpl(val manager: DownloadManagerImpl) : RemoteSourceListener {
    override fun licenceNotRenewed(id: Long) {
        manager.licenceNotRenewed(id)
    }

    override fun error(id: Long, removeFiles: Boolean, directory: String?) {
        // The id is dropped from memory before removeItem, so later lookups no longer find it.
        if (manager.hasRemote(id)) manager.items.remove(id)
        if (removeFiles && directory != null) manager.remoteError(directory)

        manager.updateGeoblocking()
        // Geoblocking is updated before the item is removed with the error state.
        manager.removeItem(id, manager.errorState)
    }

    override fun licenceRenewed(id: Long, date: Date?) {
        manager.licenceRenewed(id, date)
    }

    override fun completed(id: Long, date: Date?, path: String) {
        if (manager.hasRemote(id)) manager.items.remove(id)
        manager.completed(id, date, path)
    }

    override fun deleted(id: Long, notificationActive: Boolean, directory: String) {
        if (manager.hasRemote(id)) {
            // The queued state must be read before removal, since memoryItem can no longer find it
            // afterwards.
            manager.memoryItem(id)?.downloadItemInfo?.state.apply {
                if (isQueued) manager.onQueuedItemRemoved()
            }
            manager.items.remove(id)
        }
        // Directory cleanup and the queue check run even when the id was not in memory.
        manager.remoteError(directory)
        if (notificationActive) manager.remoteRemoved()
        manager.onNoOnQueue()
    }

    override fun paused(state: String) {
        // The handler is cancelled while paused; progress and resume callbacks start it again.
        manager.cancelHandler()
        manager.paused(state)
    }

    override fun progress(id: Long, progress: Int) {
        manager.startProgressHandler()
        manager.progress(id, progress)
    }

    override fun resumed() {
        manager.startProgressHandler()
        manager.resumedAll()
    }

    override fun queued(id: Long, subtitles: List<LanguageDataRemote>, audios: List<LanguageDataRemote>, videos: List<VideoDataRemote>) {
        manager.queued(id, subtitles, audios, videos)
    }
}
