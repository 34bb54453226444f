package com.melvero.mca.go.subscriptions.beans

import com.melvero.mca.gvpclient.model.interfaces.Item

/**
 * Una suscripción tal como se muestra en los listados: nombre, imagen, descripción, precio y el
 * texto de recurrencia que acompaña al precio.
 */
data class SubscriptionBean(
        @JvmField val id: Long,
        val name: String?,
        @JvmField val imageUrl: String,
        val description: String?,
        val price: String,
        val taxes: String
) : Item {
    override fun getId(): Long = id
}
