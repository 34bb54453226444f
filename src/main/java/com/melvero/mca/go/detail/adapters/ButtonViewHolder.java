/*
 * Holds one detail-screen button row, keeping the owning DetailButtonAdapter and the ButtonLayout
 * from the row view for the click listeners that act on it.
 */
package com.melvero.mca.go.detail.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;

import pe.movistar.go.R;

class ButtonViewHolder extends RecyclerView.ViewHolder {
    final DetailButtonAdapter presenter;
    final ButtonLayout buttonLayout;

    public ButtonViewHolder(DetailButtonAdapter adapter, View itemView) {
        super(itemView);
        presenter = adapter;
        // The cast expects the row layout to hold a ButtonLayout under detail_button_layout.
        buttonLayout = (ButtonLayout) itemView.findViewById(R.id.detail_button_layout);
    }
}
