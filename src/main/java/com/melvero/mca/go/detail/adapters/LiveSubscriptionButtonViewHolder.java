package com.melvero.mca.go.detail.adapters;

import android.view.View;

/**
 * Holds the subscription button of the live programme detail.
 */
final class LiveSubscriptionButtonViewHolder extends LiveButtonViewHolder {

    /**
     * Only the type differs from LiveButtonViewHolder.
     */
    LiveSubscriptionButtonViewHolder(ButtonAdapter owner, View itemView) {
        super(owner, itemView);
    }
}
