package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;

import pe.movistar.go.R;

/**
 * Holder for view type 2. The inflated layout must contain widget_cover_live, or cover stays null.
 */
public final class LiveCoverHolder extends CoverViewHolder {

	/**
	 * {@link LiveCoverLayout}
	 */
	public LiveCoverLayout cover;

	/**
	 * Creates a new LiveCover Holder from the view provided by the adapter
	 * associated to this view holder.
	 * @param view {@link View} to find the LiveCoverLayout for this viewHolder
	 */
	public LiveCoverHolder(View view) {
		super(view);
		cover = (LiveCoverLayout) view.findViewById(R.id.widget_cover_live);
	}
}
