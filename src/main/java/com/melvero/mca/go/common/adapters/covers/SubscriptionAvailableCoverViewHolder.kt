package com.melvero.mca.go.common.adapters.covers

import android.view.View

/**
 * Clase para el holder del [SubscriptionAvailableAdapter].
 */
class SubscriptionAvailableCoverViewHolder(
    // Holder de unas suscripciones.
    itemView: View
) : CoverViewHolder(itemView)
