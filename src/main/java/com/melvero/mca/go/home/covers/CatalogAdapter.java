/*
 * Feeds a RecyclerView with VoD catalog covers in three shapes: portrait, landscape and catch-up
 * (L7D). getItemViewType picks a shape for each item, onCreateViewHolder inflates the matching
 * layout into a holder, and onBindViewHolder fills that holder's cover layout from the item.
 * Landscape and catch-up taps go through the handler given to the layout, and portrait taps go
 * through VodItemClickListener. They reach VodPlaybackListener or L7DPlaybackListener, which post
 * content events with the screen id and analytics event given to the public constructor. One
 * shared copy of the subscriptions is handed to every layout and is replaced through
 * updateSubscriptions.
 */
package com.melvero.mca.go.home.covers;

import android.content.Context;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.gvpclient.catalog.DistributorCache;
import com.melvero.mca.gvpclient.catalog.ItaasCompanyProducerCache;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.entities.DistributorEntity;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Adapter para mostrar portadas tipo BAJO DEMANDA
 */
public class CatalogAdapter extends BaseCoverAdapter<ItaasVodCatalogItem>
{
	private static final String									TAG			= "ap"; 
	
	/**
	 * Stores the screen id and analytics event only inside the two playback handlers, so every
	 * cover click posts through them.
	 */
	public CatalogAdapter(Context ctx, int width, String alternateID, AnalyticsEvent2 event)
    {
		this(ctx, width);
    	vodClickListener = new VodPlaybackListener(this, alternateID, event);
    	l7dClickListener = new L7DPlaybackListener(this, alternateID, event);
    }
    
    /**
     * Starts with null subscriptions until updateSubscriptions supplies a list.
     */
    private CatalogAdapter(Context ctx, int width)
    {
    	super(ctx, width);
    	setSubscriptions(null);
    }
    
    private ArrayList<Subscription>		subscriptions;
    
    private void setSubscriptions(List<Subscription> newSubscriptions)
	{
    	// Copies the list so later changes to the caller's list do not reach bound rows; null
    	// stays null rather than becoming an empty list.
    	subscriptions = (newSubscriptions != null) ? new ArrayList<Subscription>(newSubscriptions) : null;
	}

	/**
	 * Replaces the subscriptions and redraws every row, so each layout is bound again with the new
	 * list.
	 */
	public final void updateSubscriptions(List<Subscription> newSubscriptions)
	{
		setSubscriptions(newSubscriptions);
        notifyDataSetChanged();
    }
	
	/**
     * Click listener para el item
     */
	VoDItemHandler vodClickListener;
    private L7DItemHandler l7dClickListener;

    @Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
    	ViewHolder holder = null;
    	View      itemView;
    	
    	// View types come from getItemViewType; any value other than 4 or 6 gets the portrait
    	// layout.
    	switch(viewType)
    	{
    		case 4:
    			itemView = inflateItem(R.layout.item_cover_landscape, parent);
    			holder = new LandscapeCoverHolder(this, itemView);
    			break;
    			
    		case 6:
    			itemView = inflateItem(R.layout.item_cover_l7d, parent);
    			holder = new L7DCoverHolder(this, itemView);
    			break;
    			
    		case 3:
    		default:
    			itemView = inflateItem(R.layout.item_cover_portrait, parent);
    			holder = new MovieCoverHolder(this, itemView);
    			break;
    	}
		return holder;
    }
    
    @Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
    	VoDItem catalogItem;
    	LandscapeCoverHolder landscapeHolder;
    	ItaasCompanyProducer provider;
    	MovieCoverHolder movieHolder;
    	L7DCoverHolder holder2;
    	final int w1;
    	
    	// Switches on the holder's view type, which matches the holder class created in
    	// onCreateViewHolder, so the casts below line up.
    	switch(holder.getItemViewType())
    	{
    		case 4:
    			catalogItem = getItem(position);
    			// Landscape covers look up their provider by the item's provider id, and the
    			// layout gets the row position for its handler.
    			provider = ItaasCompanyProducerCache.getCompanyProducer(catalogItem.getProviderId());
    			landscapeHolder = (LandscapeCoverHolder)holder;
    			// Each branch clears or resets the recycled layout before binding the new item.
    			landscapeHolder.coverLayout.clear();
    			landscapeHolder.coverLayout.setView(catalogItem, provider, width, false, vodClickListener, subscriptions, position, ContentType.UNKNOWN);
    			break;
    			
    		case 6:
    			L7DItem item = getItem(position);
    			// Catch-up covers look up a distributor by name instead of a provider by id.
    			DistributorEntity distributor = DistributorCache.getDistributorByName(item.getDistributor());
    			holder2 = (L7DCoverHolder)holder;
    			holder2.coverLayout.reset();
    			holder2.coverLayout.setView(item, distributor, width, false, l7dClickListener, subscriptions, position, ContentType.UNKNOWN);
    			break;
    			
    		case 3:
    		default:
    			catalogItem = getItem(position);
    			movieHolder = (MovieCoverHolder)holder;
       			movieHolder.coverLayout.reset();
                // Portrait width is 68% of the row height, truncated: a height of 300 gives 204.
                w1 = (int)(height * 0.68);
                movieHolder.coverLayout.bindVodItem(catalogItem, w1, height, subscriptions);
    			// A new listener is created on every bind so that the click carries this item; it
    			// reports position -1.
    			movieHolder.coverLayout.setOnClickListener(new VodItemClickListener(this, catalogItem));
    			break;
    	}
	}
    
    // 3 = portrait cover, 4 = landscape cover, 6 = catch-up (L7D) cover
    @Override
    public int getItemViewType(int position)
    {
    	int type;
    	
    	// Positions at or beyond the item count fall back to portrait (3).
    	if(position < getItemCount())
    	{
    		ItaasVodCatalogItem item = getItem(position);
        	final String cover = item.getCoverImageUrl();
        	final String editorial = item.getEditorialImageUrl();
        	final String landscape = item.getLandscapeCoverImageUrl();

        	// Catch-up takes priority over the image checks, so such an item is type 6 even if it
        	// has a cover URL. Otherwise a non-empty cover gives 3, no cover but an editorial or
        	// landscape URL gives 4, and no usable URL gives 3.
        	if(item.getCommercializationType() == CommercializationType.NETWORK_CATCHUP)
        	{
        		type = 6;
        	}
        	else if(cover != null && !cover.isEmpty())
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
}
