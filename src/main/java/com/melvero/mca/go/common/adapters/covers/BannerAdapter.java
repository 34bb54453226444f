package com.melvero.mca.go.common.adapters.covers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.home.banner.click.BannerSelectionListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

import java.util.ArrayList;

import pe.movistar.go.R;

/**
 * Banner row adapter. Subscriptions are always null here, and clicks go to the navigator along
 * with category and channel.
 */
public final class BannerAdapter extends CoverListAdapter<ItaasLink> {

	BannerSelectionListener navigator;
	AnalyticsEvent2 category = AnalyticsEvent2.UNKNOWN;
	
	private ArrayList<Subscription> subscriptions;
	ItaasChannel channel;

	public BannerAdapter(final Context ctx, BannerSelectionListener navigator, AnalyticsEvent2 category, ItaasChannel channel) {
		super(ctx);
		this.navigator = navigator;
		this.category = category;
		this.channel = channel;
		subscriptions = null;
	}
	
	/**
	 * Get the type of View in this position.
	 * used by recyclerView implementation
	 * @param position int
	 * @return the type of View in this position, always the banner type (9)
	 */
	@Override
	protected final int getItemType(int position){
		// Only one type, so createItemViewHolder ignores viewType.
		return 9;
	}

	/**
	 * Binds the item view holder with the information associated to the desired item
	 * together with the rest of specific information position dependent.
	 * @param holder {@link CoverViewHolder} View holder that displays the information
	 * @param position int Position of the item inside whatever the category is adapting 
	 */
	@Override
	public final void bindItemViewHolder(CoverViewHolder holder, int position) {
		final ItaasLink link = getItemAt(position);
		final BannerCoverHolder cHolder = (BannerCoverHolder) holder;
		// Reset before rebinding so a recycled cover keeps no state from its previous link.
		cHolder.cover.reset();
		// The position is exposed as the content description text.
		cHolder.cover.setContentDescription(String.valueOf(position));
		// A new listener on each bind captures this link and position, so a recycled view never
		// reports its old item.
		cHolder.cover.setOnClickListener(new BannerClickListener(this, link, position));
		cHolder.cover.bindLink(link, itemSize, subscriptions);
	}

	/**
	 * Creates the item view holder to be used on this item
	 * Returns null if the hold could not be created.
	 * Called when updating the adater view list.
	 * @param viewType int type of Item ViewHolder to return
	 * @param inflater LayoutInflater
	 * @param viewGroup ViewGroup
	 * @return {@link CoverViewHolder} 
	 */
	@Override
	public final CoverViewHolder createItemViewHolder(int viewType, LayoutInflater inflater, ViewGroup viewGroup) {
		// Every row inflates the banner layout.
		final View bannerView = inflater.inflate(R.layout.item_cover_banner, viewGroup, false);
		return new BannerCoverHolder(this, bannerView);
	}

}
