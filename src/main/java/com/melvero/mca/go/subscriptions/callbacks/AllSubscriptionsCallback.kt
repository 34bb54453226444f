package com.melvero.mca.go.subscriptions.callbacks

import com.melvero.mca.go.detail.managers.subscription.listeners.AllSubscriptionsListener
import com.melvero.mca.gvpclient.model.Subscription
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.type.UserType

class AllSubscriptionsCallback(private val fragment: SubscriptionsFragment,
                               private val subscriptions: List<Subscription>) : AllSubscriptionsListener {
    override fun onAllSubscriptionSuccess(itaasSubscriptions: MutableList<ItaasSubscription>?, userType: UserType) {
        // Skip the update when the fragment is no longer attached, since the view cannot be
        // refreshed without an activity. A null list is treated as empty.
        if (fragment.activity == null) return
        fragment.updateSubscriptionsView(fragment.getSubscriptionsData(itaasSubscriptions ?: ArrayList(),subscriptions,userType))
    }

    /**
     * Any failure of the all-subscriptions request only shows the error view.
     */
    override fun onAllSubscriptionError() {
        fragment.showErrorView()
    }
}
