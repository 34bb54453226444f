/*
 * Reacts to network state changes by storing connectivity on the manager. Once the manager is
 * initialized, it either signs in a trusted device or pauses downloads because of the network. On
 * sign-in, SessionListenerImpl gets this observer and calls updateGeoblocking when the session is
 * ready.
 */
package com.melvero.mca.go.data.download

import android.arch.lifecycle.Observer
import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.go.data.downloads.model.PausedByNetState
import com.melvero.mca.go.utils.network.NetworkReceiverState
import com.melvero.mca.go.utils.network.NetworkReceiverStateConnected
import com.melvero.mca.gvpclient.GVPClient

internal class NetworkStateObserver(val manager: DownloadManagerImpl) : Observer<NetworkReceiverState> {
    override fun onChanged(value: NetworkReceiverState?) {
        "[networkObserver] = $value".logD()
        // A NetworkReceiverStateConnected with connected false still counts as connected when
        // dtp3gEnabled() is true. A null value or any other state gives false.
        manager.isConnected = value is NetworkReceiverStateConnected && (value.connected || GvpConfigManager.dtp3gEnabled())
        "[networkObserver] = ${manager.initialized}".logD()
        if (manager.initialized) {
            if (manager.isConnected) {
                GVPClient.signInTrustedDevice(manager.context, SessionListenerImpl(this))
            } else if (!manager.pausedByGeoToPausedByNet()) {
                manager.onPausedItemsAsync(PausedByNetState)
            } else {
                "[networkObserver] items are already paused by ${manager.pauseState?.stateName()}".logD()
            }
        }
        // This runs on every update, whether or not the manager is initialized.
        manager.cancelTimerIfPossible()
    }
}
