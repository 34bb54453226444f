/*
 * Holds a two-button detail row, keeping the owning DetailButtonAdapter and the DoubleButtonLayout
 * found under double_detail_button_layout in the row view.
 */
package com.melvero.mca.go.detail.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.DoubleButtonLayout;

import pe.movistar.go.R;

final class DoubleButtonViewHolder extends RecyclerView.ViewHolder {

    final DetailButtonAdapter presenter;
    final DoubleButtonLayout doubleButtonLayout;

    DoubleButtonViewHolder(DetailButtonAdapter a, View v) {
        super(v);
        presenter = a;
        doubleButtonLayout = (DoubleButtonLayout) v.findViewById(R.id.double_detail_button_layout);
    }
}
