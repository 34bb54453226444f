/*
 * Holder for a promotional row that finds its LinearLayout container by id once, at construction.
 * It adds nothing to BaseViewHolder's empty reset hook.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;
import android.widget.LinearLayout;

import pe.movistar.go.R;

final class PromotionalViewHolder extends BaseViewHolder {

  final HomeCarouselAdapter owner2;
  public LinearLayout promotionalContainer;

  public PromotionalViewHolder(HomeCarouselAdapter owner,
      View view) {
    super(owner, view);
    this.owner2 = owner;

    this.promotionalContainer = (LinearLayout) itemView.findViewById(R.id.promotional_container);
  }
}
