package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.LandscapeCoverLayout;

import pe.movistar.go.R;

/**
 * Holder for view type 4. The inflated layout must hold widget_cover_landscape, or cover is null.
 */
public final class LandscapeCoverHolder extends CoverViewHolder {

	/**
	 * {@link LandscapeCoverLayout}
	 */
	public LandscapeCoverLayout cover;

	/**
	 * Creates a new LandscapeCover Holder from the view provided by the adapter
	 * associated to this view holder.
	 * @param view {@link View} to find the LandscapeCoverLayout for this viewHolder
	 */
	public LandscapeCoverHolder(View view) {
		super(view);
		cover = (LandscapeCoverLayout) view.findViewById(R.id.widget_cover_landscape);
	}
	
}
