package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.L7DCoverLayout;

import pe.movistar.go.R;

/**
 * Holder built by L7dCoverAdapter for every row; widget_cover_l7d must be in the layout, or cover
 * is null.
 */
public final class L7dAdapterCoverHolder extends CoverViewHolder {

	/**
	 * {@link L7DCoverLayout}
	 */
	public L7DCoverLayout cover;

	/**
	 * Creates a new CatchupCover Holder from the view provided by the adapter
	 * associated to this view holder.
	 * @param view {@link View} to find the L7DCoverLayout for this viewHolder
	 */
	public L7dAdapterCoverHolder(View view) {
		super(view);
		cover = (L7DCoverLayout) view.findViewById(R.id.widget_cover_l7d);
	}
}
