package com.melvero.mca.go.data.download

internal class ProgressUpdateRunnable(val manager: DownloadManagerImpl) : Runnable {
    override fun run() {
        // Iterates by index, so the items map must not change during this loop.
        for (i in 0..(manager.items.size() - 1)) {
            val id = manager.items.keyAt(i)
            val item = manager.items.get(id)
            if (item != null && item.isWorking) {
                val progress = item.progress
                manager.remoteListener.progress(id, progress)
                "UpdateProgressBdAndUi: $id progress is $progress}".logD()
            }
        }
        // Cancels when empty, but postDelayed below still runs if mHandler is non-null.
        if (manager.items.size() == 0) manager.cancelHandler()
        // Re-schedules itself every five seconds while the handler exists
        DownloadManagerImpl.mHandler?.postDelayed(this, 1000L * 5)
    }
}
