package com.melvero.mca.go.home.managers.catalog;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.home.limits.PageLimits;
import com.melvero.mca.go.home.managers.catalog.listener.CatalogListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the latest VoD items per channel ID and forwards each new result to the weakly held
 * listener.
 */
public class CatalogManager
{
	/** Singleton instance */
	private static CatalogManager instance;
	
	/** Maximum number of items kept for a channel */
	final static int maxItems = PageLimits.maxItems;
	
	final static String TAG = CatalogManager.class.getSimpleName();
	
	/** The listener to notify events */
	WeakReference<CatalogListener> listener;

	/** The VoD items by channel, assigned to a channel id key */
	public LongSparseArray<List<ItaasVodCatalogItem>> itemsByChannel = new LongSparseArray<List<ItaasVodCatalogItem>>();
	
	private CatalogManager()
	{
		// Private constructor, instances of this class will be obtained always by calling getInstance() instead of new.
	}
	
	/** 
	 * Provides a singleton instance of the {@link CatalogManager} class.
	 * 
	 * @return singleton instance
	 */
	public static CatalogManager getInstance()
	{
		// Not synchronized, so two threads calling this at once could each create their own
		// instance.
		if (null == instance)
		{
			instance = new CatalogManager();
		}
		
		return instance;
	}
	
	/**
	 * Sets the listener to notify the events of this manager.
	 * 
	 * @param listener The listener to notify.
	 */
	public final void registerListener(CatalogListener listener)
	{
		// Only a weak reference is kept, so the caller must keep its own strong reference to the
		// listener to go on receiving events.
		this.listener = new WeakReference<CatalogListener>(listener);
	}
	
	/**
	 * Removes the registered listener to notify events.
	 */
	public final void unregisterListener()
	{
		listener = null;
	}

	/**
	 * Call this method from other classes to trigger the request for downloading 
	 * recommended items for a given channel.
	 * 
	 * @param context The UI context
	 * @param channel The {@link ItaasChannel} to list VoD items
	 */
	public final void downloadChannelItems(Context context, ItaasChannel channel)
	{
		GvpConfigManager.getInstance();
		// Read once here and passed along the chain, so a change made after this call does not
		// affect a download already started.
		final boolean cwEnabled = GvpConfigManager.isGeneralRecommActive();

		// The flow is: user lookup, then trusted-device sign-in, then the catalog request, with
		// each step handled by its own callback.
		UserManager.getInstance(context).getUser(new CatalogUserCallback(this, context, channel, cwEnabled));
	}
	
	/**
	 * Checks the amount of items is within the established limit for the given channel, notifying 
	 * the listener about this operation.
	 * 
	 * @param channel The {@link ItaasChannel} to notify
	 * @param items The {@link ItaasVodCatalogItem} items recommended for this channel
	 */
	void notifySuccess(ItaasChannel channel, List<ItaasVodCatalogItem> items)
	{
		List<ItaasVodCatalogItem> ret = null;
		if (null == items)
		{
			ret = null;
		}
		else if (items.size() > maxItems)
		{
			// Example: with maxItems 20 and 35 items received, only the first 20 are stored and
			// passed on.
			ret = new ArrayList<ItaasVodCatalogItem>(items.subList(0, maxItems));
		}
		else
		{
			ret = new ArrayList<ItaasVodCatalogItem>(items);
		}

		// A null list is stored as null, which the user callback treats the same as having no
		// cached items.
		itemsByChannel.put(channel.id, ret);

		if (null != listener && null != listener.get())
		{
			listener.get().onCatalogItemsLoaded(channel, ret);
		}
	}
}
