/*
 * Forwards a tap on the subscription button to the adapter's StateListener by calling onRetry.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

final class LiveSubscriptionClickListener implements View.OnClickListener {
    final ButtonAdapter owner;

    LiveSubscriptionClickListener(ButtonAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.actions.onRetry();
    }
}
