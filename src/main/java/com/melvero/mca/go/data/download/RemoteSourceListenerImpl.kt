/*
 * Turns each callback from a remote download source into calls on DownloadManagerImpl. Progress
 * and resume events start the progress handler before the manager is updated. A pause cancels the
 * handler first. Removal callbacks free the remote, delete its folder and may start the next
 * download.
 */
package com.melvero.mca.go.data.download

import com.melvero.mca.go.data.downloads.support.isQueued
import java.util.Date

internal class RemoteSourceListenerImpl(val manager: DownloadManagerImpl) : RemoteSourceListener {

    override fun licenseRenewed(id: Long, path: String, renewed: Boolean, licenceEndDate: Date?) {
        // The renewed flag picks the manager call, and licenceEndDate is passed only on success.
        if (renewed) {
            manager.remoteLicenceRenewed(id, licenceEndDate)
        } else {
            manager.remoteLicenceNotRenewed(id)
        }
    }

    override fun removeItem(id: Long, removeFiles: Boolean, directory: String?) {
        // The state comes from the manager's memory item and is null when there is none for this
        // id.
        manager.removeRemote(id, manager.getMemoryItemWithId(id)?.downloadItemInfo?.state)
        // Files are deleted only when removeFiles is true and a directory is given.
        if (removeFiles && directory != null) manager.removeFolder(directory)
        manager.updateGeoblocking()
        // removeItem always ends by reporting genericErrorMessage for the id.
        manager.remoteError(id, manager.genericErrorMessage)
    }

    override fun downloadFinished(id: Long, licenceEndDate: Date?, path: String) {
        // The entry is dropped before completion is reported, so ProgressUpdateRunnable no longer
        // sees it.
        if (manager.hasRemote(id)) manager.remotes.remove(id)
        manager.remoteComplete(id, licenceEndDate, path)
    }

    override fun removed(id: Long, notificationActive: Boolean, path: String) {
        // The slot of a manifest still being fetched is freed with the remote.
        manager.removeRemote(id, manager.getMemoryItemWithId(id)?.downloadItemInfo?.state)
        manager.removeFolder(path)
        // The next download starts only when the notification is active.
        if (notificationActive) manager.startNextDownload(true)
    }

    override fun errorRemoved(id: Long, notificationActive: Boolean, path: String) {
        // An error removal gets the same handling as a normal removal.
        removed(id, notificationActive, path)
    }

    override fun paused(state: String) {
        manager.cancelHandler()
        manager.remotePaused(state)
    }

    override fun progressUpdated(id: Long, progress: Int) {
        manager.startHandlerToUpdateProgressBdAndUi()
        manager.remoteProgress(id, progress)
    }

    override fun resumed() {
        manager.startHandlerToUpdateProgressBdAndUi()
        manager.remoteResumed()
    }

    override fun requestSelection(id: Long, subtitles: List<LanguageDataRemote>, audios: List<LanguageDataRemote>, videos: List<VideoDataRemote>) {
        manager.remoteQueuedPermissionsList(id, subtitles, audios, videos)
    }
}
