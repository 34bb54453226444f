/*
 * Holds the name TextView of one cast row, found by id in the inflated item layout, together with
 * the adapter that created the row.
 */
package com.melvero.mca.go.detail.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import pe.movistar.go.R;

/**
 * A view holder for cast cells
 */
final class CastViewHolder extends RecyclerView.ViewHolder {

  final CastAdapter adapter;
  TextView castName;

  public CastViewHolder(CastAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    castName = (TextView) view.findViewById(R.id.text_cast);
  }
}
