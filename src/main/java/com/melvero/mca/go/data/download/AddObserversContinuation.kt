/*
 * Invoking it registers manager.mCurrentItemId on manager.downloadingManifest through the
 * addObserverForever extension.
 */
package com.melvero.mca.go.data.download

import com.melvero.mca.go.utils.livedata.addObserverForever

internal class AddObserversContinuation(val manager: DownloadManagerImpl) {
    operator fun invoke() {
        manager.downloadingManifest.addObserverForever(manager.mCurrentItemId)
    }
}
