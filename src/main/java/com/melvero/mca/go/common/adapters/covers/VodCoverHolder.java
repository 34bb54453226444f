package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.VoDCoverLayout;

import pe.movistar.go.R;

/**
 * Holder for view type 3. It needs widget_cover_vod in the layout, or cover is null.
 */
public final class VodCoverHolder extends CoverViewHolder {

	/**
	 * {@link VoDCoverLayout}
	 */
	public VoDCoverLayout cover;

	/**
	 * Creates a new VoDCover Holder from the view provided by the adapter
	 * associated to this view holder.
	 * @param view {@link View} to find the VoDCoverLayout for this viewHolder
	 */
	public VodCoverHolder(View view) {
		super(view);
		cover = (VoDCoverLayout) view.findViewById(R.id.widget_cover_vod);
	}
}
