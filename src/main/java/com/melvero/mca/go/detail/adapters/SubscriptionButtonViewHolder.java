/*
 * Button row holder whose presenter2 field holds the same adapter as the inherited presenter.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

final class SubscriptionButtonViewHolder extends ButtonViewHolder {
    final DetailButtonAdapter presenter2;

    public SubscriptionButtonViewHolder(DetailButtonAdapter adapter, View itemView) {
        super(adapter, itemView);
        presenter2 = adapter;
    }
}
