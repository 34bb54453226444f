/*
 * On each connectivity broadcast, re-reads the active network and publishes to networkStatus
 * observers either Connected, with whether it is Wi-Fi, or Disconnected. The intent's contents are
 * never read.
 */
package com.melvero.mca.go.utils.network

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melvero.mca.go.common.helpers.NetworkUtils

/**
 * Turns the system's connectivity broadcasts into network states.
 */
class NetworkReceiver : BroadcastReceiver() {

    private val status = MutableLiveData<NetworkReceiverState>()

    @JvmField
    val networkStatus: LiveData<NetworkReceiverState> = status

    override fun onReceive(context: Context, intent: Intent?) {
        val info = NetworkUtils.getActiveNetworkInfo(context)
        // Setting value must happen on the main thread, where onReceive runs by default.
        status.value = if (NetworkUtils.isNetworkConnected(info)) {
            NetworkReceiverStateConnected(NetworkUtils.isWifi(info))
        } else {
            NetworkReceiverStateDisconnected
        }
    }
}
