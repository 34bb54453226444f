package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.L7DCoverLayout;

import pe.movistar.go.R;

/**
 * Holder for view type 6 in CoverAdapter. It needs item_cover_l7d to contain widget_cover_l7d, or
 * cover is null.
 */
public final class L7dCoverHolder extends CoverViewHolder {

	/**
	 * {@link L7DCoverLayout}
	 */
	public L7DCoverLayout cover;

	/**
	 * Creates a new CatchupCover Holder from the view provided by the adapter
	 * associated to this view holder.
	 * @param view {@link View} to find the L7DCoverLayout for this viewHolder
	 */
	public L7dCoverHolder(View view) {
		super(view);
		cover = (L7DCoverLayout) view.findViewById(R.id.widget_cover_l7d);
	}
}
