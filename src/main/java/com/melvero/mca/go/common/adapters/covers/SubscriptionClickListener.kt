package com.melvero.mca.go.common.adapters.covers

import android.view.View
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean

/**
 * [OnClickListener] para regir el comportamiento los elementos de un [SubscriptionAvailableAdapter]
 */
class SubscriptionClickListener(
        /**
         * La suscripción que lanza el listener.
         */
        private val subscription: SubscriptionBean)

    : View.OnClickListener {

    /**
     * Posts only the subscription id; the clicked view is ignored, and the handlers decide what
     * the purchase button does.
     */
    override fun onClick(v: View?) {
        // Lanzamos el evento del item pulsado.
        ContentEventPoster.postItemEvent(subscription.id)
    }
}
