/*
 * Keeps the landscape cover view of an inflated row, found once by its id, together with the
 * owning CoverAdapter, so binds reach the view without repeated lookups.
 */
package com.melvero.mca.go.home.covers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.LandscapeCoverLayout;

import pe.movistar.go.R;

final class LandscapeViewHolder extends RecyclerView.ViewHolder {

	/** Owning adapter. */
	final CoverAdapter owner;

	public LandscapeCoverLayout cover;

	public LandscapeViewHolder(final CoverAdapter owner, final View item) {
		super(item);

		this.owner = owner;

		// The cover
		this.cover = (LandscapeCoverLayout) item.findViewById(R.id.widget_cover_landscape);
	}
}
