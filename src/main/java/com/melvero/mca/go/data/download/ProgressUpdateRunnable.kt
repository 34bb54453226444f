/*
 * Pushes download progress to the manager's remote listener. Each run walks manager.remotes and
 * reports getProgress() for every non-null item whose isWorking() is true. It calls cancelHandler
 * once no remotes remain.
 */
package com.melvero.mca.go.data.download

internal class ProgressUpdateRunnable(val manager: DownloadManagerImpl) : Runnable {
    override fun run() {
        // The range is 0 to size-1, so with size 0 it is empty and the loop is skipped.
        for (i in 0..(manager.remotes.size() - 1)) {
            val id = manager.remotes.keyAt(i)
            val item = manager.remotes.get(id)
            if (item != null && item.isWorking()) {
                val progress = item.getProgress()
                manager.remoteListener.progressUpdated(id, progress)
                "UpdateProgressBdAndUi: $id progress is $progress}".logD()
            }
        }
        if (manager.remotes.size() == 0) manager.cancelHandler()
        // Re-schedules itself every five seconds while the handler exists
        DownloadManagerImpl.timerHandler?.postDelayed(this, 1000L * 5)
    }
}
