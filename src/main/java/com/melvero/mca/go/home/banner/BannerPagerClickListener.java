package com.melvero.mca.go.home.banner;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

/**
 * Forwards a banner page click to the adapter's listener, with no channel.
 */
final class BannerPagerClickListener implements View.OnClickListener {

	/** Owning adapter. */
	final BannerPagerAdapter owner;

	/** The link to launch */
	final ItaasLink link;

	/** The position to launch */
	final int position;

	/** Constructor */
	BannerPagerClickListener(final BannerPagerAdapter owner, final ItaasLink link, final int position) {
		super();
		this.owner = owner;
		this.link = link;
		this.position = position;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick (final View view) {
		// Launching the callback
		this.owner.listener.onBannerSelected (this.link, this.owner.contentType, this.position, null);
	}
}
