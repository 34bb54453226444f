/*
 * Holds a spinner row of the button list: the owning DetailButtonAdapter and the RentSpinner that
 * the cast expects under detail_spinner in the row view.
 */
package com.melvero.mca.go.detail.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.RentSpinner;

import pe.movistar.go.R;

final class SpinnerViewHolder extends RecyclerView.ViewHolder {
    final DetailButtonAdapter presenter;
    final RentSpinner rentSpinner;

    public SpinnerViewHolder(DetailButtonAdapter adapter, View itemView) {
        super(itemView);
        presenter = adapter;
        rentSpinner = (RentSpinner) itemView.findViewById(R.id.detail_spinner);
    }
}
