/*
 * Keeps the portrait movie cover view of an inflated row, found once by its id, with the owning
 * CoverAdapter, so binds can reach the view directly.
 */
package com.melvero.mca.go.home.covers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.MovieCoverLayout;

import pe.movistar.go.R;

final class MovieViewHolder extends RecyclerView.ViewHolder {

	/** Owning adapter. */
	final CoverAdapter owner;

	public MovieCoverLayout cover;

	public MovieViewHolder(final CoverAdapter owner, final View item) {
		super(item);

		this.owner = owner;

		// The cover
		this.cover = (MovieCoverLayout)item.findViewById (R.id.widget_cover_portrait);
	}
}
