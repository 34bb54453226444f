/*
 * Visibility callback given to the purchase dialog. On becoming visible, the subscription detail
 * fragment reloads the subscription and user rights. Then, if AmazonDelegate.isAmazonSubscription
 * accepts the subscription, AmazonDelegate.showAmazonFlow runs. Becoming hidden does nothing.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.amazon.AmazonDelegate;
import com.melvero.mca.go.common.activities.listeners.FragmentVisibilityListener;

final class PurchaseSubscriptionListener implements FragmentVisibilityListener {
    final SubscriptionDetailFragment owner;

    PurchaseSubscriptionListener(final SubscriptionDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onVisible() {
        final String tag = SubscriptionDetailFragment.TAG;

        owner.reloadAfterPurchase();

        if (AmazonDelegate.isAmazonSubscription(owner.subscription)) {
            AmazonDelegate.showAmazonFlow(owner.getActivity());
        }
    }

    @Override
    public final void onHidden() {
        final String tag = SubscriptionDetailFragment.TAG;
    }
}
