/*
 * Adapts a mixed list of catalog items into live, VoD, landscape and catch-up covers. getItemType
 * picks a view type from each item, createItemViewHolder inflates the matching holder, and
 * bindItemViewHolder fills it according to the holder's class. Cover actions go either to handlers
 * the caller supplies or to forwarders that post content events tagged with this adapter's section
 * id and category. Live cover layouts are remembered by schedule id so updateTimeTick can
 * re-render the visible live items in place.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.catalog.DistributorCache;
import com.melvero.mca.gvpclient.catalog.ItaasCompanyProducerCache;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.entities.DistributorEntity;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public class CoverAdapter extends CoverListAdapter<ItaasGenericCatalogItem> {

	private static final String					TAG 					= "m";
	
	/* Database Loaders */
	private final EpgDataSource					database;
	
	/**
	 * Private copy of the subscription list, handed to the VoD, landscape and catch-up covers at
	 * bind time; null when none was given.
	 */
	private ArrayList<Subscription> 			subscriptions;
	
	/* LiveCover Layouts Update */
	private LongSparseArray<LiveCoverLayout>	liveCoverLayouts 		= new LongSparseArray<LiveCoverLayout>();
	
	/**
	 * Shared setup for the public constructors: it copies the list so later edits to the caller's
	 * list do not reach the adapter, and it opens the EPG data source used by live covers.
	 */
	private CoverAdapter(final Context ctx, final List<Subscription> subscriptions) {
		super(ctx);
		
		if(subscriptions != null) {
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		}
		this.database = new EpgDataSource(ctx, (byte) 0);
	}
	
	/**
	 * Read by the forwarders each time they post; stays null until setSectionId supplies one.
	 */
	String sectionId;
	AnalyticsEvent2 category;
	
	/**
	 * Replaces all three handlers with forwarders bound to this adapter, so handlers passed to the
	 * five-argument constructor are dropped once this runs.
	 */
	private void initListeners(final String sectionId, final AnalyticsEvent2 category) {
		this.category = category;
		this.sectionId = sectionId;
		vodClickListener = new VodClickForwarder(this);
		liveClickListener = new LiveClickForwarder(this);
		l7dClickListener = new L7dClickForwarder(this);
	}
	
	/**
	 * Uses the built-in forwarders with no section id; setSectionId can add one later.
	 */
	public CoverAdapter(Context context, List<Subscription> subscriptions, AnalyticsEvent2 category) {
		this(context, subscriptions);
		
		initListeners(null, category);
	}
	
	private VoDItemHandler vodClickListener;
	private LiveScheduleHandler liveClickListener;
	private L7DItemHandler l7dClickListener;

	/**
	 * Uses the caller's handlers as given; category stays null, and a later setSectionId call
	 * swaps these handlers for forwarders.
	 */
	public CoverAdapter (Context ctx, List<Subscription> subscriptions,
						VoDItemHandler vodClickListener, L7DItemHandler l7dClickListener,
						LiveScheduleHandler liveClickListener) {
		this(ctx, subscriptions);
		this.vodClickListener = vodClickListener;
		this.l7dClickListener = l7dClickListener;
		this.liveClickListener = liveClickListener;
	}

	public final void setSectionId(final String sectionId) {
		initListeners(sectionId, this.category);
	}

	/**
	 * Get the type of View in this position.
	 * used by recyclerView implementation
	 * Types: 2 live, 3 VoD, 4 landscape, 6 L7D.
	 * @param position int
	 * @return the type of View in this position
	 */
	@Override
	protected final int getItemType(int position){
		// Checks run in priority order. A null item falls back to VoD (3). A pid containing "LSC"
		// is live (2) before catch-up is considered. Network catch-up is L7D (6). An item with
		// neither an editorial nor a landscape image is plain VoD (3). Anything else is landscape
		// (4). For example, a catch-up item whose pid contains LSC gets type 2.
		final ItaasGenericCatalogItem item = getItemAt(position);
		if (item == null){
			return 3;
		}
		
		if (item.pid.contains("LSC")){
			return 2;
		}
		if (item.getCommercializationType() == CommercializationType.NETWORK_CATCHUP){
			return 6;
		}
		
		if (item.getEditorialImageUrl() == null && item.getLandscapeCoverImageUrl() == null) {
			return 3;
		}
		
		return 4;
	}
	
	/**
	 * Binds the item view holder with the information associated to the desired item
	 * together with the rest of specific information position dependent.
	 * @param holder {@link CoverViewHolder} View holder that displays the information
	 * @param position int Position of the item inside whatever the this is adapting 
	 */
	@Override
	public final void bindItemViewHolder(CoverViewHolder holder, int position) {
		
		// Dispatches on the holder class that createItemViewHolder built for this position's type,
		// then casts the item to the model interface that type was chosen for; each branch returns
		// early on a null item.
		if (holder instanceof LandscapeCoverHolder) {
			final VoDItem item = (VoDItem) getItemAt(position);
			if (item == null){
				return;
			}
			final ItaasCompanyProducer producer = ItaasCompanyProducerCache.getCompanyProducer(item.getProviderId());
			final LandscapeCoverHolder cHolder = (LandscapeCoverHolder) holder;
			// Clears what a recycled view showed for its previous item before the new one is set.
			cHolder.cover.clear();
			cHolder.cover.setView(item, producer, itemSize, false,
					vodClickListener, subscriptions, position, ContentType.ALL);
		} else if (holder instanceof VodCoverHolder) {
			final VoDItem item = (VoDItem) getItemAt(position);
			if (item == null) return;
			final ItaasCompanyProducer producer = ItaasCompanyProducerCache.getCompanyProducer(item.getProviderId());
			final VodCoverHolder cHolder = (VodCoverHolder) holder;
			cHolder.cover.clearContent();
			cHolder.cover.setSize(itemSize);
			cHolder.cover.setView(item, producer, false, vodClickListener, subscriptions, position, ContentType.ALL);
		} else if (holder instanceof LiveCoverHolder) {
			final LiveSchedule item = (LiveSchedule) getItemAt(position);
			if (item == null){
				return;
			}
			final LiveCoverHolder cHolder = (LiveCoverHolder) holder;
			cHolder.cover.clear(LiveCoverLayout.epgCoverColor);
			cHolder.cover.setSize(itemSize);
			cHolder.cover.setView(item, item.channelMode, database, liveClickListener, position, ContentType.ALL);
			// Registers the layout under the schedule id for updateTimeTick; entries are only
			// added or overwritten here, never removed.
			liveCoverLayouts.put(item.id, cHolder.cover);
		} else if (holder instanceof L7dCoverHolder) {
			final L7DItem item = (L7DItem) getItemAt(position);
			if (item == null){
				return;
			}
			// The distributor is looked up by the item's distributor name and handed to the cover
			// along with the item.
			final DistributorEntity distributor = DistributorCache.getDistributorByName(item.getDistributor());
			final L7dCoverHolder cHolder = (L7dCoverHolder) holder;
			cHolder.cover.reset();
			cHolder.cover.setView(item, distributor, itemSize, false, l7dClickListener, subscriptions, position, ContentType.ALL);
		}
		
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
		// Covers the four types getItemType returns; any other type yields null.
		CoverViewHolder item = null;
		switch (viewType) {
		case 3:
			final View vodView = inflater.inflate(R.layout.item_cover_vod, viewGroup, false);
			item = new VodCoverHolder(vodView);
			break;
		case 2:
			final View liveView = inflater.inflate(R.layout.item_cover_live, viewGroup, false);
			item = new LiveCoverHolder(liveView);
			break;
		case 6:
			final View l7dView = inflater.inflate(R.layout.item_cover_l7d, viewGroup, false);
			item = new L7dCoverHolder(l7dView);
			break;
		case 4:
			final View landscapeView = inflater.inflate(R.layout.item_cover_landscape, viewGroup, false);
			item = new LandscapeCoverHolder(landscapeView);
			break;
		default:
			break;
		}
		return item;
	}
	
	/**
	 * Sets the subscription information to retrieve the information of the subscribed services.
	 * @param subscriptions {@link ArrayList} of {@link Subscription} to be set on the provider. 
	 */
	public final void setSubscriptions(ArrayList<Subscription> subscriptions){
		
		if(subscriptions != null) {
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		} else {
			this.subscriptions = null;
		}
		// Rebinds every item so the covers pick up the new subscription list.
		notifyDataSetChanged();
	}
	
	public final void updateTimeTick(final int firstVisiblePosition, final int lastVisiblePosition) {
		final String message = "updateTimeTick: " +
				"firstVisiblePosition[" + firstVisiblePosition + "] " +
				" lastVisiblePosition[" + lastVisiblePosition + "] " + 
				"COUNT[" + getItemCount() +"]";

		// A -1 bound on either side skips the refresh entirely.
		if (firstVisiblePosition == -1 || lastVisiblePosition == -1) {
			return;
		}
		
		// Clamps the last index to the item count. With 10 items and a last visible position of
		// 12, the loop stops at 9; with no items, max is -1 and the loop does not run.
		final int max = lastVisiblePosition >= getItemCount() ? getItemCount() - 1 : lastVisiblePosition;
		
		for (int pos = firstVisiblePosition; pos <= max; pos++) {
			
			final ItaasGenericCatalogItem item = getItemAt(pos);
			// Only live schedules are refreshed, and only those whose layout was registered during
			// bind.
			if(null == item || !item.isLiveSchedule()) continue;
			final LiveCoverLayout liveCoverLayout = liveCoverLayouts.get(item.id);
			
			if (liveCoverLayout != null) {
				// Repeats the bind-time setView call on the remembered layout, passing the current
				// position.
				liveCoverLayout.setView(item, item.channelMode, database, liveClickListener, pos, ContentType.ALL);
			}
		}
	}
}
