/*
 * Waits for the user's subscriptions from the user-rights cache and passes them to the owner's
 * recommendations adapter. The listener removes itself once it has delivered them, or when the
 * cache reports that it has nothing.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.ArrayList;
import java.util.List;

final class SubscriptionListCallback implements UserDataListener {
    final SubscriptionDetailFragment owner;

    SubscriptionListCallback(SubscriptionDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onEmpty() {
        UserRightsCache.removeListener(this);
    }

    @Override
    public final void onSubscriptions(List<Subscription> subscriptions) {
        // With no adapter yet, the subscriptions are dropped and the listener stays registered, so
        // a later delivery can still reach the adapter.
        if (owner.recommendationsAdapter != null) {
                        owner.recommendationsAdapter.updateSubscriptions(subscriptions);
            UserRightsCache.removeListener(this);
        }
    }

    @Override
    public final void onUserRights(List<UserRight> userRights) {
    }
}
