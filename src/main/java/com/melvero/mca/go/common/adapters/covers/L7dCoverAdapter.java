package com.melvero.mca.go.common.adapters.covers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.catalog.DistributorCache;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.entities.DistributorEntity;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Single-type adapter: every row is an L7D cover bound with ContentType.L7D, unlike CoverAdapter,
 * which binds L7D rows with ContentType.ALL.
 */
public class L7dCoverAdapter extends CoverListAdapter<L7DItem> {
	
	/**
	 * The handler passed here is kept only until setSectionId runs, because initListeners then
	 * replaces it with a forwarder.
	 */
	public L7dCoverAdapter(Context context, List<Subscription> subscription, L7DItemHandler l7dClickListener) {
		this(context, subscription);
		this.l7dClickListener = l7dClickListener;
	}

	private static final String						TAG 					= "u";
	
	private ArrayList<Subscription> 				subscriptions;
	AnalyticsEvent2 category;
	
	private L7DItemHandler l7dClickListener;
	
	/**
	 * The list is copied so the caller's later changes do not reach this adapter; null is kept as
	 * null.
	 */
	private L7dCoverAdapter (final Context ctx, final List<Subscription> subscriptions) {
		super(ctx);
		
		if(subscriptions != null) {
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		}
	}
	
	/**
	 * Always installs a forwarder that reads sectionId and category when a click happens.
	 */
	private void initListeners(final String sectionId, final AnalyticsEvent2 category) {
		this.category = category;
		this.sectionId = sectionId;
		l7dClickListener = new L7dAdapterClickForwarder(this);
	}
	
	public L7dCoverAdapter(Context ctx, ArrayList<Subscription> subscriptions, AnalyticsEvent2 category) {
		this(ctx, subscriptions);
		initListeners(null, category);
	}
	
	String sectionId;

	/**
	 * Get the type of View in this position.
	 * used by recyclerView implementation
	 * @param position int
	 * @return the type of View in this position, always the L7D type (6)
	 */
	@Override
	protected final int getItemType(int position){
		// One type only, so createItemViewHolder ignores viewType.
		return 6;
	}
	
	/**
	 * Binds the item view holder with the information associated to the desired item
	 * together with the rest of specific information position dependent.
	 * @param holder {@link CoverViewHolder} View holder that displays the information
	 * @param position int Position of the item inside whatever the this is adapting 
	 */
	@Override
	public final void bindItemViewHolder(CoverViewHolder holder, int position) {
		
		L7dAdapterCoverHolder cHolder;

		final L7DItem item = (L7DItem) getItemAt(position);
		if (item == null){
			return;
		}
		final DistributorEntity distributor = DistributorCache.getDistributorByName(item.getDistributor());
		// The cast holds only because createItemViewHolder always builds L7dAdapterCoverHolder.
		cHolder = (L7dAdapterCoverHolder) holder;
		cHolder.cover.reset();
		// ContentType.L7D here, where CoverAdapter uses ALL, sets the content type that reaches
		// click handlers.
		cHolder.cover.setView(item, distributor, itemSize, false, l7dClickListener, subscriptions, position, ContentType.L7D);
		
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
		CoverViewHolder item = null;
		// Always inflates the L7D layout, whatever viewType is.
		View view = inflater.inflate(R.layout.item_cover_l7d, viewGroup, false);
		item = new L7dAdapterCoverHolder(view);

		return item;
	}
	
	/**
	 * Sets the subscription information to retrieve the information of the subscribed services.
	 * @param subscriptions {@link ArrayList} of {@link Subscription} to be set on the provider. 
	 */
	public final void setSubscriptions(ArrayList<Subscription> subscriptions){
		
		// Copies the list or stores null, then rebinds every row.
		if(subscriptions != null) {
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		} else {
			this.subscriptions = null;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Keeps category and rebuilds the forwarder, dropping any handler passed to the constructor.
	 */
	public final void setSectionId(final String sectionId) {
		initListeners(sectionId, this.category);
	}
	
}
