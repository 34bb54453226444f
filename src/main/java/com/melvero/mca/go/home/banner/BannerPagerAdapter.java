package com.melvero.mca.go.home.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.home.banner.click.BannerSelectionListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Pager adapter customised for Banners.
 * 
 */
public final class BannerPagerAdapter extends BasePagerAdapter {

	/** Current list of links to use as content. */
	public final List<ItaasLink> links = new ArrayList<ItaasLink> ();

	/** Listener to fire callbacks to. */
	BannerSelectionListener listener;

	/** Selection enumerator */
	AnalyticsEvent2 contentType = AnalyticsEvent2.UNKNOWN;

	/** User's subscriptions. */
	private ArrayList<Subscription> subscriptions;

	/** Constructor. */
	public BannerPagerAdapter(final Context context, final int width, final BannerSelectionListener listener, final ArrayList<Subscription> subs, final AnalyticsEvent2 contentType) {
		super(context, width);

		this.listener = listener;
		this.contentType = contentType;
		if (subs != null) {
			// The subscriptions are copied, so later changes to the caller's list are not seen
			// here; null stays null.
			this.subscriptions = new ArrayList<Subscription>(subs);
		} else {
			this.subscriptions = null;
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public final int getCount () {
		// The count follows the public links list; whoever changes that list must call
		// notifyDataSetChanged.
		return this.links.size ();
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup, int)
	 */
	@Override
	public final Object instantiateItem (ViewGroup container, int position) {
		// Picking the link
		final ItaasLink link = this.links.get (position);

		// Inflating the layout
		final View layout = this.inflater.inflate (R.layout.item_cover_banner, null, false);

		// Holder
		BannerPagerHolder holder = new BannerPagerHolder (this, layout);
		// The holder is kept on the view's tag so the cover can be found from the page view.
		layout.setTag (holder);

		// Getting the things going
		holder.cover.reset ();
		// The content description carries the page position as text.
		holder.cover.setContentDescription (String.valueOf (position));
		// The listener captures this link and position; the page is rebuilt if the links change
		// because getItemPosition returns POSITION_NONE.
		holder.cover.setOnClickListener (new BannerPagerClickListener (this, link, position));

		// Thumbnail size to request.
		holder.cover.bindLink (link, this.width, this.subscriptions);

		// And to the ViewPager...
		container.addView (layout, 0);

		// The layout itself is the page key, matching isViewFromObject.
		return layout;
	}
}
