package com.melvero.mca.go.detail.adapters;

import android.view.View;

/**
 * Button holder with the adapter kept in a second field.
 */
final class BasicButtonViewHolder extends ButtonViewHolder {
    final DetailButtonAdapter presenter2;

    public BasicButtonViewHolder(DetailButtonAdapter adapter, View itemView) {
        super(adapter, itemView);
        presenter2 = adapter;
    }
}
