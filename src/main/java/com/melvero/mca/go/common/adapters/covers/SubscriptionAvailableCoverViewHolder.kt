package com.melvero.mca.go.common.adapters.covers

import android.view.View
import com.melvero.mca.go.common.adapters.covers.CoverAdapter.CoverViewHolder

/**
 * Clase para el holder del [SubscriptionAvailableAdapter].
 */
class SubscriptionAvailableCoverViewHolder(
    // Holder de unas suscripciones.
    itemView: View
) : CoverViewHolder(itemView)
