/*
 * VoD covers come in two row shapes: items with an editorial or landscape image get a landscape
 * cover, and all others get a vertical one. Binding looks up each item's company producer from its
 * provider id. It passes that producer, the item size, the click handler and the adapter's copy of
 * the subscriptions to the cover layout. The handler is either supplied by the caller or a
 * VoDCoverClickListener that carries the adapter's tracking source and section.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.content.Context;
import android.view.LayoutInflater;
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
 * Uses VoDCoverLayout to show VoD item covers
 */
public class VoDCoverAdapter extends CoverListAdapter<VoDItem> {
	private static final String TAG = "ag";

	/**
	 * Package-private so that VoDCoverClickListener reads them on each click.
	 */
	String trackingSource;
	AnalyticsEvent2 trackingSection;
	
	private VoDItemHandler clickListener;
	
	/**
	 * A private copy of the caller's list; it stays null when none was given.
	 */
	private ArrayList<Subscription> subscriptions;

	public VoDCoverAdapter(final Context context, final List<Subscription> subscriptions, final AnalyticsEvent2 trackingSection) {
		this(context, subscriptions);
		bindTracking(null, trackingSection);
	}

	private VoDCoverAdapter(final Context context, final List<Subscription> subscriptions) {
		super(context);
		
		if (subscriptions!=null) {
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		}
	}

	private void bindTracking(final String source, final AnalyticsEvent2 section) {
		this.trackingSection = section;
		this.trackingSource = source;
		
		this.clickListener = new VoDCoverClickListener(this);
	}
	
	/**
	 * A caller-supplied handler leaves tracking source and section null.
	 */
	public VoDCoverAdapter(Context context, List<Subscription> subscriptions, VoDItemHandler clickListener) {
		this(context, subscriptions);
		this.clickListener = clickListener;
	}

	@Override
	protected final int getItemType(final int position) {		
		// Positions with no usable item, such as null entries, fall back to the vertical type 3.
		VoDItem itemContent = getItemAt(position);
		if (itemContent == null) {
			// vertical VoD cover
			return 3;
		}
		
		// Example: an item with only a landscape cover URL gets type 4; an item with neither URL
		// gets 3.
		if (itemContent.getEditorialImageUrl()==null && itemContent.getLandscapeCoverImageUrl()==null) {
			return 3;
		}
		
		// landscape VoD cover
		return 4; 
	}

	@Override
	public final void bindItemViewHolder(CoverViewHolder holder, int position) {
		final VoDItem item = getItemAt(position);
		if (item==null) {
			return;
		}

		final ItaasCompanyProducer companyProducer = ItaasCompanyProducerCache.getCompanyProducer(item.getProviderId());
		
		int coverSize = this.itemSize;
		// The holder's class, not the item, picks the binding path, so it matches the type that
		// getItemType gave when the holder was created.
		if (holder instanceof LandscapeCoverViewHolder) {
			LandscapeCoverViewHolder coverViewHolder = ((LandscapeCoverViewHolder)holder);
			coverViewHolder.coverLayout.clear();
			coverViewHolder.coverLayout.setView(item, companyProducer, coverSize, false, clickListener, subscriptions, position, ContentType.VOD);
		}
		else if (holder instanceof VoDCoverViewHolder) {
			final VoDCoverViewHolder coverViewHolder = ((VoDCoverViewHolder)holder);
			coverViewHolder.coverLayout.clearContent();
			coverViewHolder.coverLayout.setSize(coverSize);
			coverViewHolder.coverLayout.setView(item, companyProducer, false, clickListener, subscriptions, position, ContentType.VOD);
		}

	}

	@Override
	public final CoverViewHolder createItemViewHolder(int viewType, LayoutInflater layoutInflater, ViewGroup parent) {
		View coverView;
		CoverViewHolder result;
		
		// Type 4 gets the landscape layout; every other type, including 3, gets the vertical one.
		if (viewType==4) {
			coverView = layoutInflater.inflate(R.layout.item_cover_landscape, parent, false);
			result = new LandscapeCoverViewHolder(coverView);
		} else {
			coverView = layoutInflater.inflate(R.layout.item_cover_vod, parent, false);
			result = new VoDCoverViewHolder(coverView);
		}
		
		return result;
	}

	/**
	 * Copies the list, or clears it on null, then rebinds every row so the covers reflect the new
	 * subscriptions.
	 */
	public final void setSubscriptions(final ArrayList<Subscription> subscriptions) {
		if (subscriptions != null) {
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		} else {
			this.subscriptions = null;
		}
		this.notifyDataSetChanged();
	}
	
	public final void updateTrackingSource(String source) {
		bindTracking(source, trackingSection);
	}

}
