/*
 * Holds one user right. On each click it asks the owning subscription detail fragment to cancel
 * the subscription for that right.
 */
package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.gvpclient.model.UserRight;

final class RightClickListener implements android.view.View.OnClickListener {
    final SubscriptionDetailFragment owner;
    final UserRight right;

    RightClickListener(SubscriptionDetailFragment self, UserRight right) {
        this.owner = self;
        this.right = right;
    }

    @Override
    public final void onClick(View view) {
        owner.cancelSubscription(this.right);
    }
}
