package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.commerce.account.subscription.listener.SubscriptionListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.util.SubscriptionFilter;

import java.util.List;

/**
 * Passes the subscriptions, once filtered against the flow's commercialization item, to the flow's
 * listener.
 */
final class SubscriptionListListener implements SubscriptionListener {

    final PurchaseFlow listener;

    SubscriptionListListener(PurchaseFlow listener) {
        this.listener = listener;
    }
    @Override
    public void onNoSubscriptions() {
        // The listener may be unset, so both callbacks check for null before notifying it.
        if (listener.listener != null) {
            // Null, not an empty list, tells the listener that there are no subscriptions.
            listener.listener.onSubscriptionsReady(null);
        }
    }
    @Override
    public void onSubscriptions(final List<ItaasSubscription> subscriptions, final UserType userType) {

        // Filters on the flow's commercialization item and on the value from access$3800.
        List<ItaasSubscription> subscriptionList = SubscriptionFilter.filter(listener.commercializationItem, PurchaseFlow.access$3800(listener), subscriptions);
        if (listener.listener != null) {
            listener.listener.onSubscriptionsReady(subscriptionList);
        }
    }
}
