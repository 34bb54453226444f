/*
 * Holds the banner cover view, found once in a row inflated by BannerItemAdapter, so each bind can
 * reach it without another lookup.
 */
package com.melvero.mca.go.home.covers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.BannerCoverLayout;

import pe.movistar.go.R;

final class BannerItemHolder extends RecyclerView.ViewHolder {
	
	/** Owning adapter. */
	final BannerItemAdapter owner;
	
	public BannerCoverLayout cover;

	public BannerItemHolder (final BannerItemAdapter owner, final View item) {
		super(item);

		this.owner = owner;

		// The cover
		this.cover = (BannerCoverLayout)item.findViewById (R.id.editorial_cover_layout);
	}
}
