package com.melvero.mca.go.subscriptions.callbacks

import android.view.View

/**
 * Reintenta la carga de las suscripciones desde el error del listado del usuario.
 */
class UserErrorRetryListener(private val fragment: SubscriptionsFragment) : View.OnClickListener {
    /**
     * This retry runs the same loadData as the available list's retry.
     */
    override fun onClick(v: View?) {
        fragment.loadData()
    }
}
