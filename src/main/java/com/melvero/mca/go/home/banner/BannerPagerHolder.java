/*
 * Finds the banner cover view in an inflated banner page once, so BannerPagerAdapter can reset,
 * bind and tag it without another lookup.
 */
package com.melvero.mca.go.home.banner;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.BannerCoverLayout;

import pe.movistar.go.R;

public final class BannerPagerHolder {

	/** Owning adapter. */
	final BannerPagerAdapter owner;

	public BannerCoverLayout cover;

	public BannerPagerHolder(final BannerPagerAdapter owner, final View layout) {
		super ();

		this.owner = owner;

		// The cover
		this.cover = (BannerCoverLayout)layout.findViewById (R.id.editorial_cover_layout);
	}
}
