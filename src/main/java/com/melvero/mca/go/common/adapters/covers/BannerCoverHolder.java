/*
 * Holds one inflated banner item view and its BannerCoverLayout, which BannerAdapter resets and
 * fills each time the holder is bound to a position.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.BannerCoverLayout;

import pe.movistar.go.R;

final class BannerCoverHolder extends CoverViewHolder {

	final BannerAdapter	adapter;
	
	public BannerCoverLayout cover;

	public BannerCoverHolder(final BannerAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		// The layout's editorial_cover_layout view must be a BannerCoverLayout, or this cast
		// throws.
		cover = (BannerCoverLayout) view.findViewById(R.id.editorial_cover_layout);
	}
}
