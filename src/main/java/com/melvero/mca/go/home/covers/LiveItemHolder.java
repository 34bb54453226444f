/*
 * Prepares a row created by LiveAdapter. It finds the live cover, sizes it once to the adapter
 * width at creation, and right-aligns the row's container.
 */
package com.melvero.mca.go.home.covers;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;

import pe.movistar.go.R;

final class LiveItemHolder extends RecyclerView.ViewHolder {

	/** Owning adapter. */
	final LiveAdapter owner;

	public LiveCoverLayout cover;

	public LinearLayout container;

	public LiveItemHolder(final LiveAdapter owner, final View item, final int width) {
		super(item);

		this.owner = owner;

		// The cover
		this.cover = (LiveCoverLayout) item.findViewById(R.id.widget_cover_live);
		// Sizing the cover
		this.cover.setSize(width);
		 
		// The container
		this.container = (LinearLayout)item.findViewById (R.id.layout_container_cover);
		// Set at creation rather than on bind because it does not depend on the item, so recycled
		// rows keep it.
		this.container.setGravity (Gravity.RIGHT);
	}
}
