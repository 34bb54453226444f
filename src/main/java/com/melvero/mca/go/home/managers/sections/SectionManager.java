package com.melvero.mca.go.home.managers.sections;

import android.util.LongSparseArray;

import com.melvero.mca.go.home.limits.PageLimits;
import com.melvero.mca.go.home.managers.sections.listener.SectionListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the latest sections per channel ID and forwards each new result to the weakly held
 * listener.
 */
public class SectionManager
{
	/** Singleton instance */
	private static SectionManager instance;
	
	/** Maximum number of sections kept for a channel */
	final static int maxSections = PageLimits.maxItems;
	
	final static String TAG = SectionManager.class.getSimpleName();
	
	/** The listener to notify events */
	public WeakReference<SectionListener> listener;

	/** The sections by channel, assigned to a channel ID key */
	LongSparseArray<List<ItaasSection>> sectionsByChannel = new LongSparseArray<List<ItaasSection>>();
	
	private SectionManager()
	{
		// Private constructor, instances of this class will be obtained always by calling getInstance() instead of new.
	}
	
	/** 
	 * Provides a singleton instance of the {@link SectionManager} class.
	 * 
	 * @return singleton instance
	 */
	public static SectionManager getInstance()
	{
		// Not synchronized, so two threads calling this at once could each create their own
		// instance.
		if (null == instance)
		{
			instance = new SectionManager();
		}
		
		return instance;
	}
	
	/** Registers the listener the loaded sections go to; it is held weakly. */
	public final void registerListener(SectionListener listener)
	{
		this.listener = new WeakReference<SectionListener>(listener);
	}
	
	/** Drops the registered listener. */
	public final void unregisterListener()
	{
		this.listener = null;
	}
	
	/**
	 * Checks the amount of items is within the established limit for the given channel, notifying 
	 * the listener about this operation.
	 * 
	 * @param channel The channel
	 * @param items The items
	 */
	public final void notifySuccess(ItaasChannel channel, List<ItaasSection> items)
	{
		List<ItaasSection> ret;
		if (null == items)
		{
			ret = null;
		}
		else if (items.size() > maxSections)
		{
			// Copies the first maxSections entries, so later changes to the caller's list do not
			// reach the stored list.
			ret = new ArrayList<ItaasSection>(items.subList(0, maxSections));
		}
		else
		{
			ret = new ArrayList<ItaasSection>(items);
		}

		// A null result is stored as null, which onError and onUserLoaded treat the same as having
		// no cached sections.
		sectionsByChannel.put(channel.id, ret);

		// The listener is held weakly, so it may already have been collected; nothing is delivered
		// then and the result stays only in the cache.
		if (null != listener && null != listener.get())
		{
			listener.get().onSectionsLoaded(channel, ret);
		}
	}
}
