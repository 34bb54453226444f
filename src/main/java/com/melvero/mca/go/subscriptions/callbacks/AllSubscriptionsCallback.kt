/*
 * Receives the external subscriptions result and passes it to SubscriptionsFragment's static
 * helpers. A list is merged with the user's subscriptions and user type and then drawn, while no
 * subscriptions shows the error view. Each callback returns early once the fragment lacks its
 * activity or view.
 */
package com.melvero.mca.go.subscriptions.callbacks

import com.melvero.mca.go.externallink.callback.SubscriptionListener
import com.melvero.mca.gvpclient.model.Subscription
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.type.UserType

class AllSubscriptionsCallback(private val fragment: SubscriptionsFragment,
                               private val subscriptions: List<Subscription>) : SubscriptionListener {
    override fun onSubscriptions(itaasSubscriptions: MutableList<ItaasSubscription>?, userType: UserType) {
        if (fragment.activity == null) return
        // A null list becomes an empty one, so the data is still built from the user's
        // subscriptions.
        SubscriptionsFragment.updateSubscriptionsView(fragment, SubscriptionsFragment.getSubscriptionsData(fragment, itaasSubscriptions ?: ArrayList(),subscriptions,userType))
    }

    override fun onNoSubscriptions() {
        if (fragment.view == null) return
        SubscriptionsFragment.showErrorView(fragment)
    }
}
