/*
 * Button row holder whose presenter3 field holds the same adapter as the inherited presenter.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

final class TvodButtonViewHolder extends ButtonViewHolder {
    final DetailButtonAdapter presenter3;

    public TvodButtonViewHolder(DetailButtonAdapter adapter, View itemView) {
        super(adapter, itemView);
        presenter3 = adapter;
    }
}
