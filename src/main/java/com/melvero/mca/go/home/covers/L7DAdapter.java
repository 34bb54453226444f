/*
 * Shows L7DItem entries in a RecyclerView using the L7D cover layout. Each bind looks up the
 * item's distributor by name in DistributorCache and resets the recycled cover. It then hands the
 * cover the item, distributor, adapter width, click handler, a copy of the user's subscriptions
 * and the position. The private constructor sets up sizing and subscriptions, and the public one
 * chains to it and adds the handler.
 */
package com.melvero.mca.go.home.covers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.gvpclient.catalog.DistributorCache;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.entities.DistributorEntity;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

import java.util.ArrayList;

import pe.movistar.go.R;

/** The adapter for the recycler of L7D contents. */
public class L7DAdapter extends BaseCoverAdapter <L7DItem> {

	/** Logging TAG */
	@SuppressWarnings("unused")
	private static final String TAG = "ah";

	/** External listener for actions and accesses */
	private L7DItemHandler clickListener;
	
	/** The subscriptions of the user, to forward in the click listener */
	private ArrayList<Subscription> subscriptions;
	
	/** Constructor. */
	private L7DAdapter(final Context context, final int width, final ArrayList<Subscription> subs) {
		super(context, width);
		setSubscriptions(subs);
	}
	
	/** Resetting the subscriptions. */
	final void setSubscriptions(final ArrayList<Subscription> subs) {
		// Copies the caller's list so later changes to it do not reach bound covers; a null list
		// stays null.
		if (subs != null) {
			this.subscriptions = new ArrayList<Subscription>(subs);
		} else {
			this.subscriptions = null;
		}
	}
	
	/** Constructor. */
	public L7DAdapter(final Context context, final int width, final ArrayList<Subscription> subs, L7DItemHandler clickListener) {
		this(context, width, subs);

		// Additional stuff
		this.clickListener  = clickListener;
	}
	
	@Override
	public void onBindViewHolder (final RecyclerView.ViewHolder holder, final int position) {
		// Retrieve the figure
		final L7DItem item = getItem (position);
		// Looked up on every bind, since a recycled holder may now show an item from another
		// distributor.
		final DistributorEntity distributor = DistributorCache.getDistributorByName (item.getDistributor());

		// The cast holds because onCreateViewHolder only creates L7DItemHolder instances.
		final L7DItemHolder itemHolder = (L7DItemHolder)holder;

		// Resetting the view
		itemHolder.cover.reset ();
		
		// Draw that L7D thingie
		itemHolder.cover.setView (item, distributor, this.width, false, this.clickListener, this.subscriptions, position, ContentType.UNKNOWN);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder (final ViewGroup parent, final int viewType) {
		View itemView = inflateItem (R.layout.item_cover_l7d, parent);

		return new L7DItemHolder (this, itemView);
	}
}
