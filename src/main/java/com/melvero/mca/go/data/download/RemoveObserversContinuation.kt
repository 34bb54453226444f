/*
 * Invoking it removes manager.mCurrentItemId from manager.downloadingManifest.
 */
package com.melvero.mca.go.data.download

internal class RemoveObserversContinuation(val manager: DownloadManagerImpl) {
    operator fun invoke() {
        manager.downloadingManifest.removeObserver(manager.mCurrentItemId)
    }
}
