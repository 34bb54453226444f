/*
 * Delivers the user-type load for PurchaseFlow: with no subscriptions the flow's listener gets
 * onSubscriptionsLoaded(null), otherwise the loaded list is filtered and passed on.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.externallink.callback.SubscriptionListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.util.SubscriptionFilter;

import java.util.List;

final class SubscriptionListListener implements SubscriptionListener {

    final PurchaseFlow listener;

    SubscriptionListListener(PurchaseFlow listener) {
        this.listener = listener;
    }
    @Override
    public void onNoSubscriptions() {
        if (listener.listener != null) {
            listener.listener.onSubscriptionsLoaded(null);
        }
    }
    @Override
    public void onSubscriptions(final List<ItaasSubscription> subscriptions, final UserType userType) {

        // Filters on the flow's commercialization item and on the ids from getSubscriptionIds.
        List<ItaasSubscription> subscriptionList = SubscriptionFilter.filter(listener.commercializationItem, listener.getSubscriptionIds(), subscriptions);
        // When the flow has no listener, nothing is delivered in either case.
        if (listener.listener != null) {
            listener.listener.onSubscriptionsLoaded(subscriptionList);
        }
    }
}
