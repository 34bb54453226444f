package com.melvero.mca.go.utils.network

/**
 * Estados de conectividad de red
 */
sealed class NetworkReceiverState {
    /**
     * Hay conexión de red; indica si es a través de Wi-Fi
     */
    class CONNECTTION_ON_STATE(val isWifiConnected: Boolean) : NetworkReceiverState()
}
