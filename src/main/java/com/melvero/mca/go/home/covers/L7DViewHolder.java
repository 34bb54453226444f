/*
 * Keeps the L7D cover view of an inflated row, looked up once by its id, together with a reference
 * to the owning CoverAdapter.
 */
package com.melvero.mca.go.home.covers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.L7DCoverLayout;

import pe.movistar.go.R;

final class L7DViewHolder extends RecyclerView.ViewHolder {

	/** Owning adapter. */
	final CoverAdapter owner;

	public L7DCoverLayout cover;

	public L7DViewHolder(final CoverAdapter owner, final View item) {
		super(item);

		this.owner = owner;

		// The cover
		this.cover = (L7DCoverLayout) item.findViewById(R.id.widget_cover_l7d);
	}
}
