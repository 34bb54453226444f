/*
 * Holder for one channel cover row. At construction it looks up the ChannelCoverLayout in the
 * inflated view by its widget id, so ChannelCoverAdapter can reset and bind it without another
 * lookup.
 */
package com.melvero.mca.go.home.covers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.ChannelCoverLayout;

import pe.movistar.go.R;

final class ChannelCoverViewHolder extends RecyclerView.ViewHolder {

  final ChannelCoverAdapter owner;
  public ChannelCoverLayout coverLayout;

  public ChannelCoverViewHolder(final ChannelCoverAdapter owner, final View view) {
    super(view);
    this.owner = owner;
    this.coverLayout = (ChannelCoverLayout) view.findViewById(R.id.widget_cover_channel);
  }
}
