/*
 * Forwards any click, whichever view fired it, to the owning subscription detail fragment's join
 * method.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class OrderClickListener implements View.OnClickListener {
    final SubscriptionDetailFragment owner;

    OrderClickListener(SubscriptionDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.joinNetflix();
    }
}
