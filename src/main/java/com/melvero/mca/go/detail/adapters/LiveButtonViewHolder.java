package com.melvero.mca.go.detail.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;

import pe.movistar.go.R;

/**
 * Holds one button of the live programme detail; the layout must contain detail_button_layout.
 */
class LiveButtonViewHolder extends RecyclerView.ViewHolder {
    final ButtonAdapter owner;
    final ButtonLayout button;

    LiveButtonViewHolder(ButtonAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        // A missing id leaves button null, and a view of another type throws ClassCastException
        // here.
        this.button = (ButtonLayout) itemView.findViewById(R.id.detail_button_layout);
    }
}
