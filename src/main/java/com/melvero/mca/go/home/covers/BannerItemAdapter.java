/*
 * Feeds ItaasLink banners to a RecyclerView. Each created row inflates the banner cover layout
 * into a BannerItemHolder. Each bind resets that cover, sets its position as the description,
 * attaches a click listener and binds the link at the adapter width with the user's subscriptions.
 * Clicks go through BannerItemClickListener, which reads this adapter's listener, content type and
 * channel only when a tap happens, so those fields must be set before any click.
 */
package com.melvero.mca.go.home.covers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.home.banner.click.BannerSelectionListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

import java.util.ArrayList;

import pe.movistar.go.R;

public final class BannerItemAdapter extends BaseCoverAdapter <ItaasLink> {

	/** The link broadcaster */
	BannerSelectionListener listener;

	/** Selection enumerator */
	AnalyticsEvent2 contentType = AnalyticsEvent2.UNKNOWN;

	/** The channel from the editorial that has these links. */
	ItaasChannel channel;

	/** User's subscriptions. */
	private ArrayList<Subscription> subscriptions;

	/** Constructor. */
	public BannerItemAdapter(final Context context, final int width, final BannerSelectionListener listener, final ArrayList<Subscription> subs, final AnalyticsEvent2 contentType, final ItaasChannel channel) {
		super(context, width);

		this.listener = listener;
		this.contentType = contentType;
		this.channel = channel;
		setSubscriptions(subs);
	}
	
	/** Resetting the subscriptions. */
	final void setSubscriptions(final ArrayList<Subscription> subs) {
		// Copies the caller's list so later changes to it do not reach the bound covers; a null
		// list stays null.
		if (subs != null) {
			this.subscriptions = new ArrayList<Subscription>(subs);
		} else {
			this.subscriptions = null;
		}
	}
	
	@Override
	public final void onBindViewHolder (final RecyclerView.ViewHolder holder, final int position) {
		// Picking the link
		final ItaasLink link = getItem (position);

		// Binding them
		final BannerItemHolder itemHolder = (BannerItemHolder)holder;

		// Getting the things going
		itemHolder.cover.reset ();
		// The content description is the position as text, so the third row reads "2".
		itemHolder.cover.setContentDescription (String.valueOf (position));
		// A new listener is made on every bind because recycled holders show different links and
		// positions.
		itemHolder.cover.setOnClickListener (new BannerItemClickListener (this, link, position));

		// Thumbnail size to request.
		itemHolder.cover.bindLink (link, this.width, this.subscriptions);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View itemView = inflateItem (R.layout.item_cover_banner, parent);

		return new BannerItemHolder (this, itemView);
	}
}
