package com.melvero.mca.go.utils.network

/**
 * Estados de conectividad de red
 */
sealed class NetworkReceiverState

/**
 * Hay conexión de red; indica si es a través de Wi-Fi
 */
class NetworkReceiverStateConnected(val connected: Boolean) : NetworkReceiverState()

/**
 * No hay conexión de red
 */
object NetworkReceiverStateDisconnected : NetworkReceiverState()
