/*
 * Binds one price item to a click. Each click asks the owning subscription detail fragment to buy
 * that item, whatever view fired it.
 */
package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.gvpclient.model.interfaces.PriceItem;

final class PriceClickListener implements android.view.View.OnClickListener {
    final SubscriptionDetailFragment owner;
    final PriceItem item;

    PriceClickListener(SubscriptionDetailFragment self, PriceItem item) {
        this.owner = self;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        owner.purchaseSubscription(this.item);
    }
}
