/*
 * Feeds a RecyclerView with VoD covers in portrait or landscape shape. getItemViewType chooses the
 * shape from the item's image URLs, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills its cover layout. Portrait taps go through VodPositionClickListener, and
 * landscape taps go through the handler given to the layout. Both of these end at the single
 * clickListener with the bound position. That handler is either a VodTrackListener built from a
 * screen id and an analytics event, or one the caller supplies together with an initial
 * subscription list.
 */
package com.melvero.mca.go.home.covers;

import android.content.Context;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.gvpclient.catalog.ItaasCompanyProducerCache;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Adapter para mostrar portadas tipo VODS
 */
public class VodAdapter extends BaseCoverAdapter<VoDItem>
{
	private static final String									TAG					= "aw";
	
	private ArrayList<Subscription> subscriptions;
	
	private void setSubscriptions(List<Subscription> newSubscriptions)
	{
		// Copies the list so that later changes by the caller stay out of bound rows; null is kept
		// as null.
		subscriptions = (newSubscriptions != null) ? new ArrayList<Subscription>(newSubscriptions) : null;
	}

	/**
	 * Both public constructors go through here and then set clickListener, which every click path
	 * reads when a tap happens.
	 */
	private VodAdapter(Context ctx, int width, ArrayList<Subscription> subscriptions)
	{
		super(ctx, width);
		setSubscriptions(subscriptions);
	}

	public VodAdapter(Context ctx, int width, String alternateID, AnalyticsEvent2 event)
	{
		// Starts with no subscriptions until updateSubscriptions is called.
		this(ctx, width, null);
		clickListener = new VodTrackListener(this, alternateID, event);
	}
	
	public VodAdapter(Context ctx, int width, ArrayList<Subscription> subscriptions, VoDItemHandler listener)
	{
		this(ctx, width, subscriptions);
		clickListener = listener;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		ViewHolder holder = null;
		View       itemView;
		
		// Any view type other than 4 gets the portrait holder.
		switch(viewType)
		{
			case 4:
				itemView = inflateItem(R.layout.item_cover_landscape, parent);
				holder = new VodLandscapeHolder(this, itemView);
				break;
				
			default:
			case 3:
				itemView = inflateItem(R.layout.item_cover_portrait, parent);
				holder = new VodPortraitHolder(this, itemView);
				break;
		}
		return holder;
	}

	// 3 = portrait cover, 4 = landscape cover
	@Override
	public int getItemViewType(int position)
	{
		int type;
		
		// Positions at or beyond the item count default to portrait (3).
		if(position < getItemCount())
		{
			VoDItem item = getItem(position);

			final String cover = item.getCoverImageUrl();
			final String editorial = item.getEditorialImageUrl();
			final String landscape = item.getLandscapeCoverImageUrl();
			
			// A non-empty cover URL means portrait (3). Failing that, an editorial or landscape
			// URL means landscape (4), and an item with no usable URL falls back to 3.
			if(cover != null && !cover.isEmpty())
			{
					type = 3;
			}
			else if((editorial != null && !editorial.isEmpty()) || (landscape != null && !landscape.isEmpty()))
			{
				type = 4;
			}
			else
			{
				type = 3;
			}
		}
		else
		{
			type = 3;
		}
		return type;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		final VoDItem           item;
		final VodPortraitHolder portraitHolder;
		final VodLandscapeHolder landscapeHolder;
		final int    w1;
		final ItaasCompanyProducer provider;
		
		// Fetches the item once, before the switch, for both shapes.
		item = getItem(position);
		switch(holder.getItemViewType())
		{
			case 3:
				portraitHolder = (VodPortraitHolder)holder;
				
				portraitHolder.coverLayout.reset();
				// Portrait width is 68% of the row height, truncated: a height of 250 gives 170.
				w1 = (int)(height * 0.68);
				portraitHolder.coverLayout.bindVodItem(item, w1, height, subscriptions);
				// Captures this bind's position so the handler receives the row index.
				portraitHolder.coverLayout.setOnClickListener(new VodPositionClickListener(this, item, position));
				break;
				
				
			case 4:
				landscapeHolder = (VodLandscapeHolder)holder;
				provider = ItaasCompanyProducerCache.getCompanyProducer(item.getProviderId());
				
				landscapeHolder.coverLayout.clear();
				// The landscape layout receives clickListener itself together with the position.
				landscapeHolder.coverLayout.setView(item, provider, width, false, clickListener, subscriptions, position, ContentType.UNKNOWN);
				break;

			// Only types 3 and 4 are bound; any other type leaves the holder unchanged.
			default:
				break;
		}
	}

	VoDItemHandler clickListener;

	/**
	 * Swaps in a new subscription copy and redraws all rows so each layout is bound with it.
	 */
	public final void updateSubscriptions(List<Subscription> newSubscripciones)
	{
		setSubscriptions(newSubscripciones);
		notifyDataSetChanged();
	}
}
