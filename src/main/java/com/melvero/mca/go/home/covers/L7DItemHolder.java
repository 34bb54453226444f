/*
 * Holds the L7D cover view, found once in a row inflated by L7DAdapter, so each bind can reset and
 * redraw it directly.
 */
package com.melvero.mca.go.home.covers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.L7DCoverLayout;

import pe.movistar.go.R;

final class L7DItemHolder extends RecyclerView.ViewHolder {

	/** Owning adapter. */
	final L7DAdapter owner;

	public L7DCoverLayout cover;

	public L7DItemHolder (final L7DAdapter owner, final View item) {
		super(item);

		this.owner = owner;

		// The cover
		this.cover = (L7DCoverLayout) item.findViewById(R.id.widget_cover_l7d);
	}
}
