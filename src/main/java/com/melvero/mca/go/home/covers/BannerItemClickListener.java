/*
 * Forwards a tap on a banner row to the owning adapter's selection listener. It passes the link
 * and position fixed at bind time, plus the content type and channel the adapter holds at click
 * time.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

final class BannerItemClickListener implements View.OnClickListener {

	/** Owning adapter. */
	final BannerItemAdapter owner;

	/** The link to launch */
	final ItaasLink link;

	/** The position to launch */
	final int position;

	/** Constructor */
	BannerItemClickListener(final BannerItemAdapter owner, final ItaasLink link, final int position) {
		super();
		this.owner = owner;
		this.link = link;
		this.position = position;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick (final View v) {
		this.owner.listener.onBannerSelected (this.link, this.owner.contentType, this.position, this.owner.channel);
	}
}
