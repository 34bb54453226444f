/*
 * Handles the user-type load started by EpisodePurchaseFlow.fetchSubscriptions and hands the
 * flow's listener either null, when no subscriptions exist, or the list SubscriptionFilter
 * returns.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.externallink.callback.SubscriptionListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.util.SubscriptionFilter;

import java.util.ArrayList;
import java.util.List;

final class EpisodeSubscriptionListener implements SubscriptionListener {

    final EpisodePurchaseFlow flow;

    EpisodeSubscriptionListener(EpisodePurchaseFlow flow) {
        this.flow = flow;
    }
    @Override
    public void onNoSubscriptions() {
        if (flow.listener != null) {
            flow.listener.onSubscriptionsReady(null);
        }
    }
    @Override
    public void onSubscriptions(final List<ItaasSubscription> subscriptions, final UserType userType) {
        // Ids of the subscriptions the flow was built with; an empty or null flow list gives an
        // empty id list, which is still passed to the filter with the catalog item.
        List<Long> removedSubscriptions = new ArrayList<Long>();
        if (flow.subscriptions != null && !flow.subscriptions.isEmpty()) {
            for (Subscription item : flow.subscriptions) {
                removedSubscriptions.add(item.id);
            }
        }
        List<ItaasSubscription> subscriptionList = SubscriptionFilter.filter(flow.catalogItem, removedSubscriptions, subscriptions);
        // Without a listener the filtered list is dropped.
        if (flow.listener != null) {
            flow.listener.onSubscriptionsReady(subscriptionList);
        }
    }
}
