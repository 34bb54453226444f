/*
 * Forwards a tap on a banner cover to the owning adapter's navigator, with the link and list
 * position captured when the item was bound.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

final class BannerClickListener implements View.OnClickListener {
	final BannerAdapter	adapter;
	final ItaasLink		link;
	final int			position;
	
	BannerClickListener(BannerAdapter adapter, ItaasLink link, int position) {
		this.adapter = adapter;
		this.link = link;
		this.position = position;
	}
	
	@Override
	public final void onClick(View view) {
		// Category and channel are read from the adapter at click time rather than captured with
		// the link.
		adapter.navigator.onBannerSelected(link, adapter.category, position, adapter.channel);
	}
}
