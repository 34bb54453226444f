/*
 * Keeps the cover layout of one subscription row, found by id in the inflated item, together with
 * its adapter, so that onBindViewHolder can size and fill it.
 */
package com.melvero.mca.go.detail.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.SubscriptionCoverLayout;

import pe.movistar.go.R;

final class SubscriptionCoverViewHolder extends RecyclerView.ViewHolder {

  final SubscriptionCoverAdapter adapter;
  public SubscriptionCoverLayout coverLayout;

  public SubscriptionCoverViewHolder(SubscriptionCoverAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    coverLayout = (SubscriptionCoverLayout) view.findViewById(R.id.widget_cover_subscription);
  }
}
