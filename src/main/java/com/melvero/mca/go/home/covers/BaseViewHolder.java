/*
 * Base holder for home carousel rows; it keeps the owning adapter and the item view, with a reset
 * hook that does nothing unless a subclass overrides it.
 */
package com.melvero.mca.go.home.covers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BaseViewHolder extends RecyclerView.ViewHolder {

  final HomeCarouselAdapter owner;
  protected final View view;

  public BaseViewHolder(HomeCarouselAdapter owner, View itemView) {
    super(itemView);
    this.owner = owner;
    this.view = itemView;
  }

  protected void reset() {
    // Leave blank
  }
}
