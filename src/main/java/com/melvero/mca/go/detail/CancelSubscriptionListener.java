/*
 * Visibility callback given to the subscription cancellation flow. When it reports visible, the
 * subscription detail fragment reloads its subscription and refreshes the user's rights. Becoming
 * hidden triggers nothing.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.activities.listeners.FragmentVisibilityListener;

final class CancelSubscriptionListener implements FragmentVisibilityListener {
    final SubscriptionDetailFragment owner;

    CancelSubscriptionListener(final SubscriptionDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onVisible() {
        final String tag = SubscriptionDetailFragment.TAG;

        owner.reloadAfterPurchase();
    }

    @Override
    public final void onHidden() {
        final String tag = SubscriptionDetailFragment.TAG;
    }
}
