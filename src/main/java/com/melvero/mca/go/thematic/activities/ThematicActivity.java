/*
 * Shows one channel's content as swipeable filter pages, with a filter form for sort order and
 * sub-channel. onCreate reads the channel and sub-channel ids from the "extraTA" extras. If the
 * catalog already holds the channel, initChannel builds the pager at once; otherwise the activity
 * registers as a catalog listener and initChannel runs from onChannelsLoaded. The two selection
 * listeners write mPendingOrder and mPendingSubChannelId, applyFilter copies them into
 * mSelectedOrder and mSubChannelId and pushes the channel to the pager adapter, and resetFilter
 * moves the list selections back to the applied values. The activity is handed to the pager
 * adapter in two roles and answers it through getChannelId, getChannel and getSelectedOrderBy.
 */
package com.melvero.mca.go.thematic.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.analytics.PerformanceTracer;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.channels.listener.ChannelLoadStateListener;
import com.melvero.mca.go.common.activities.ViewPagerActivity;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.common.grid.ContentListener;
import com.melvero.mca.go.common.helpers.FontUtils;
import com.melvero.mca.go.common.helpers.ThematicHelper;
import com.melvero.mca.go.eventbus.dispatchers.AccountEventPoster;
import com.melvero.mca.go.navigation.screen.Screen;
import com.melvero.mca.go.thematic.filter.ChannelFilterAdapter;
import com.melvero.mca.go.thematic.filter.ThematicPagerAdapter;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.go.thematic.models.ThematicItem;
import com.melvero.mca.go.thematic.providers.ChannelProvider;
import com.melvero.mca.go.thematic.providers.TitleProvider;
import com.melvero.mca.gvpclient.model.config.OrderDefinition;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.ChannelType;

import java.util.ArrayList;
import java.util.List;

public class ThematicActivity extends ViewPagerActivity implements ChannelLoadStateListener, ContentListener, ChannelProvider, TitleProvider
{
	
	private static final String TAG = "ThematicActivity";
	
	/**
	 * -1 means unset for every id here. The selected/pending pairs hold the applied filter versus
	 * the one picked in the form but not yet applied.
	 */
	long mSelectedOrder = -1, mPendingOrder = -1, mChannelId = -1, mSubChannelId = -1, mPendingSubChannelId = -1;
	/**
	 * Catalog listener handle, -1 while not registered; onDestroy unregisters only when it is not
	 * -1.
	 */
	private int mChannelListenerId = -1;
	
	private ItaasChannel mChannel = null;
	private String mChannelTitle = null;
	/**
	 * Stays VOD until initChannel reads the real type.
	 */
	private ChannelType mChannelType = ChannelType.VOD;
	
	private ChannelFilterAdapter mOrderAdapter, mSubChannelAdapter;
	private ThematicPagerAdapter mFiltersAdapter;
	
	/**
	 * Set by setFilterLayout when no sub-channel list is shown; applyFilter then falls back to the
	 * channel itself.
	 */
	private boolean mHideSubChannels = false;
	
	/*****************************************************************/
	/** LIFECYCLE METHODS                                           **/
	/*****************************************************************/
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		PerformanceTracer.startTrace(this, "_load");
		super.onCreate(savedInstanceState);
		// Init catalog information if needed
		ChannelCatalogManager channelCatalogManager = ChannelCatalogManager.getInstance(this);
				
		if (getIntent() != null)
		{
			Bundle extras = getIntent().getExtras();
			
			if (extras != null)
			{
				ThematicExtras actExtras = (ThematicExtras)extras.getParcelable("extraTA");
				
				if (actExtras != null && channelCatalogManager != null)
				{
					// startId carries the channel and endId the initial sub-channel.
					mChannelId = actExtras.startId;
					mSubChannelId = actExtras.endId;
					
					Log.d(TAG, "[onCreate]: channelId[" + actExtras.startId +
							   "]  mSubChannelId[" + mSubChannelId + "]");
				}
			}
		}
		
		// Ids of 0 or below skip setup, so mChannel stays null and no pager is added.
		if (mChannelId > 0)
		{
			ItaasChannel channel = ChannelCatalogManager.getInstance(this).getChannelById(mChannelId);
			
			// Channel not in the catalog yet: wait for onChannelsLoaded or onChannelsLoadFailed.
			if (channel == null)
			{
				mChannelListenerId = ChannelCatalogManager.getInstance(this).registerListener(this);
			}
			else
			{
				initChannel(channel);
			}
		}
	}

	private void initChannel(ItaasChannel aChannel)
	{
		Log.d(TAG, "[initChannel]: " + aChannel);
		
		mChannel = aChannel;
		mChannelTitle = mChannel.title;
		ChannelType aType = ChannelType.fromInt(mChannel.channelType);
		
		// A NONE type falls back to VOD_LIVE_L7D, which then takes the VOD default order below.
		mChannelType = (aType == ChannelType.NONE) ? ChannelType.VOD_LIVE_L7D : aType;
		
		// Sets mSelectedOrder before the pager and filter form are built.
		loadDefaultOrder();
		mFiltersAdapter = new ThematicPagerAdapter(fragmentManager, this, this, mChannelType,
				mChannel.showSubscribedFilter ? GvpConfigManager.isShowOnlySubscribedByDefault() : false);
		addPagerFragment(mChannelTitle, mFiltersAdapter, false, pe.movistar.go.R.layout.widget_thematic_filter_form);
		
		// The tabs show only when there is more than one filter page to swipe between.
		setTabsVisible(mFiltersAdapter.getCount() > 1);		
		selectPage(0);
		
		if (mChannel.showSubscribedFilter)
		{
			showSubscribedFilterIfAllowed();
		}
	}

	private void loadDefaultOrder()
	{
		if (mChannel == null)
		{
			return;
		}
		
		int defaultOrderKey;
		
		// Only LIVE uses liveDefaultOrder; every other type, VOD_LIVE_L7D included, uses
		// vodDefaultOrder.
		if (mChannelType == ChannelType.LIVE)
		{
			defaultOrderKey = mChannel.liveDefaultOrder;
		}
		else
		{
			defaultOrderKey = mChannel.vodDefaultOrder;
		}
		
		List<OrderDefinition> orderings = GvpConfigManager.getInstance().getDisplayOrderings();
		
		// An invalid key falls back to the first display ordering: with orderings [3, 5] it
		// becomes 3. With a null or empty list the invalid key is kept.
		if (!GvpConfigManager.getInstance().isValidOrder(defaultOrderKey) && orderings != null && orderings.size() > 0)
		{
			defaultOrderKey = orderings.get(0).getId();
		}
		
		mSelectedOrder = defaultOrderKey;
	}
	
	@Override
	public void onDestroy()
	{
		if (mChannelListenerId != -1)
		{
			ChannelCatalogManager.getInstance(this).unregisterListener(mChannelListenerId);
			mChannelListenerId = -1;
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	    
		// Resets the floating filter form width after a rotation.
		if (filterForm != null && filterForm.getLayoutParams() != null)
		{
			filterForm.getLayoutParams().width = FontUtils.getFloatingPortraitWidth(this);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		ChannelCatalogManager catalogManager = ChannelCatalogManager.getInstance(this);
		// mSubChannelId may still be -1 here, so subChannel can be absent.
		ItaasChannel subChannel = catalogManager.getChannelById(mSubChannelId);
		
		// Channels the catalog contains are tracked as catch-up channel access; all others as a
		// thematic area open.
		if (catalogManager.containsChannel(mChannel))
		{
			AnalyticsTracker.trackGenreEvent(this, mChannel, subChannel, AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_ACCESS, -1);
		}
		else
		{
			AnalyticsTracker.trackGenreOpen(this, mChannel, subChannel, AnalyticsEvent2.BROWSE_THEMATICAREA_ACCESS);
		}
	}
	
	/*****************************************************************/
	/** HOOKS                                                       **/
	/*****************************************************************/
	
	@Override
	public final boolean isRootScreen()
	{
		// Treated as a root screen only for catch-up channels, which then take the default back
		// handling.
		return ChannelCatalogManager.getInstance(getApplicationContext()).isCatchupChannel(mChannel);
	}
	
	@Override
	public final void onContentUpdated()
	{
		refreshTabs();
	}
	
	@Override
	public void onBackPressed()
	{
		// Custom back navigation applies only when no player, detail, filter form or root
		// screen is consuming back.
		if (!isPlayerShown() && !isDetailFragmentShown() && !isFilterShown() && !isRootScreen())
		{
			DrawerItem lastSessionItem = getCurrentDrawerItem();
			
			Log.d(TAG, "[onBackPressed] " + lastSessionItem);
			
			// No drawer item from the session: reopen this channel.
			if (lastSessionItem == null)
			{
				openChannel(mChannel);
				return;
			}
			
			switch (lastSessionItem.target)
			{
				case CHANNEL_HOME:
				case CATCHUP:
					ChannelCatalogManager channelCatalogManager = ChannelCatalogManager.getInstance(this);
					
					if (mChannel != null)
					{
						// A catch-up channel goes back to the catch-up page; any other goes to the
						// home of its parent channel.
						if (channelCatalogManager.isCatchupChannelId(mChannel.id))
						{
							AccountEventPoster.postPageEvent(Screen.CATCHUP);
						}
						else
						{
							ItaasChannel parentChannel = channelCatalogManager.getChannelById(mChannel.parentChannelId);
							loadChannelHome(parentChannel, AnalyticsEvent2.UNKNOWN, -1);
						}
					}
					break;
				case HOME:
					AccountEventPoster.postPageEvent(Screen.HOME);
					break;
				case TV_GUIDE:
					AccountEventPoster.postPageEvent(Screen.TV_GUIDE);
					break;
				case MY_TV_TRANSACTIONAL:
					AccountEventPoster.postMyTvTransactional();
					break;
				// Other drawer targets use the default back handling.
				default:
					super.onBackPressed();
					break;
			}
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public final String getActionBarTitle()
	{
		return mChannelTitle;
	}

	@Override
	public final void setFilterLayout()
	{
		if (mChannel == null)
		{
			return;
		}
		
		// Init orders list
		RecyclerView ordersView = (RecyclerView)filterForm.findViewById(pe.movistar.go.R.id.filter_sorttype);
		
		ordersView.setNestedScrollingEnabled(false);
		ArrayList<ThematicItem> ordersSet = new ArrayList<ThematicItem>();
		List<OrderDefinition> availableOrders = GvpConfigManager.getInstance().getDisplayOrderings();
		
		if (availableOrders != null)
		{
			// Titles come from a string array indexed by order id: id 2 with a five-entry array
			// takes entry 2, while id 7 or a negative id gets an empty title.
			String[] orderingsArray = getResources().getStringArray(pe.movistar.go.R.array.default_orderings_array);
			
			for (OrderDefinition order : availableOrders)
			{
				int orderId = order.getId();
				String orderTitle = "";
				
				if (orderId >= 0 && orderId < orderingsArray.length)
				{
					orderTitle = orderingsArray[orderId];
				}
				
				ordersSet.add(new ThematicItem(orderTitle, orderId));
			}
		}
		
		Log.d(TAG, "[setFilterLayout]: mSort[" + mSelectedOrder + "]");
		
		// The list starts on the applied order; picks reach mPendingOrder through
		// OrderSelectionListener.
		mOrderAdapter = new ChannelFilterAdapter(ordersSet, mSelectedOrder, new OrderSelectionListener(this));
		
		ThematicHelper.setupRecyclerView(ordersView, mOrderAdapter, this);
		
		// Init sub-channels list
		boolean hasCatchupParent = ChannelCatalogManager.getInstance(this).hasCatchupParent(mChannel);
		
		// Channels with a catch-up parent never get a sub-channel list.
		if (!hasCatchupParent)
		{
			List<ItaasChannel> subChannelsSet = null;
			
			if (mChannel != null)
			{
				subChannelsSet = ChannelCatalogManager.getInstance(this).getSubcategoryItems(mChannel.id);
			}
			
			if (subChannelsSet != null && !subChannelsSet.isEmpty())
			{
				// Keeps the existing sub-channel or, when it is -1, takes the first sub-channel:
				// with sub-channels [12, 15] and -1 it becomes 12. mPendingSubChannelId stays -1
				// until the user picks one.
				mSubChannelId = getChannelId();
				ArrayList<ThematicItem> subChannelsSet2 = ThematicHelper.channelsToItems(subChannelsSet);
				mSubChannelAdapter = new ChannelFilterAdapter(subChannelsSet2, mSubChannelId, new SubChannelSelectionListener(this));
				RecyclerView subChannelsView = (RecyclerView)filterForm.findViewById(pe.movistar.go.R.id.filter_subchannels);
				subChannelsView.setNestedScrollingEnabled(false);
				ThematicHelper.setupRecyclerView(subChannelsView, mSubChannelAdapter, this);
				// Returning here keeps the sub-channel title visible and mHideSubChannels false.
				return;
			}
		}
		
		// Hide the list
		filterForm.findViewById(pe.movistar.go.R.id.filter_subchannels_title).setVisibility(View.GONE);
		// Lets applyFilter use the channel itself as the filter when no sub-channel is
		// picked.
		mHideSubChannels = true;
	}

	@Override
	public final void onSubscriptionFilterChanged(boolean subscribedOnly)
	{
		Log.d(TAG, "[onSubscriptionFilterChanged]: " + subscribedOnly);
		
		// Reloads the pager for the current channel with the switch state; false here versus true
		// in applyFilter.
		mFiltersAdapter.updateChannel(getChannelId(), false, isFilterSwitchOn());
		
		// An unset channel id is tracked as an empty string.
		String channelId = mChannelId != -1 ? String.valueOf(mChannelId) : "";
		trackSubscribedToggle(channelId);
	}

	@Override
	public final long getChannelId()
	{
		// Priority: the applied sub-channel, then the first sub-channel of the channel, then the
		// channel itself, then -1 with no channel.
		if (mSubChannelId != -1)
		{
			return mSubChannelId;
		}
		else if (mChannel != null)
		{
			List<ItaasChannel> aChannelList = ChannelCatalogManager.getInstance(this).getSubcategoryItems(mChannel.id);
			
			if (aChannelList == null || aChannelList.isEmpty())
			{
				return mChannel.id;
			}
			else
			{
				return aChannelList.get(0).id;
			}
		}
		else
		{
			return -1;
		}
	}
	
	@Override
	public final ItaasChannel getChannel()
	{
		return mChannel;
	}
	
	@Override
	public final void applyFilter()
	{
		// Pending values replace the applied ones, so if no sub-channel was picked since creation
		// the applied sub-channel becomes -1.
		mSelectedOrder = mPendingOrder;
		mSubChannelId = mPendingSubChannelId;
		
		// Without a sub-channel list, -1 becomes the channel's own id: channel 40 with nothing
		// picked filters on 40.
		if (mSubChannelId == -1 && mHideSubChannels && mChannel != null)
		{
			mSubChannelId = mChannel.id;
		}
		
		mFiltersAdapter.updateChannel(mSubChannelId, true, isFilterSwitchOn());
		
		AnalyticsEvent2 event = AnalyticsEvent2.BROWSE_THEMATICAREA_FILTER;
		
		ItaasChannel channelToAnalytics = mChannel;
		// The sub-channel is reported only when it differs from the channel; otherwise null.
		ItaasChannel subChannelToAnalytics = mSubChannelId != channelToAnalytics.id ? ChannelCatalogManager.getInstance(this).getChannelById(mSubChannelId) : null;
		long sortId = mSelectedOrder;
		
		// Either the catalog containing the channel or the channel having a catch-up parent
		// switches to the catch-up filter event.
		if (ChannelCatalogManager.getInstance(this).containsChannel(channelToAnalytics)
				|| ChannelCatalogManager.getInstance(this).hasCatchupParent(channelToAnalytics))
		{
			event = AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_FILTER;
		}

		// The browse type comes from a fragment created for the current page.
		AnalyticsTracker.trackSortChanged(this, channelToAnalytics, subChannelToAnalytics, sortId, event, 
				mFiltersAdapter.createFragment(getCurrentPage()).getBrowseType());
	}

	@Override
	public final void resetFilter()
	{
		// Moves both lists back to the applied values, dropping unapplied picks in the UI; the
		// pending fields keep their values.
		if (mOrderAdapter != null)
		{
			mOrderAdapter.selectItem(mSelectedOrder, true);
		}
		
		if (mSubChannelAdapter != null)
		{
			mSubChannelAdapter.selectItem(mSubChannelId, true);
		}
	}
	
	@Override
	public final String getSelectedOrderBy()
	{
		// Maps the applied order id to the order value held in the config.
		String orderBy = GvpConfigManager.getInstance().getOrderValue(mSelectedOrder);
		Log.d(TAG, "[getSelectedOrderBy]: orderBy = " + orderBy);
		return orderBy;
	}
	
	// Lets the selection listeners flag the filter form as modified
	void markFiltersChanged()
	{
		filterChanged = true;
	}
	
	/*****************************************************************/
	/** LISTENERS                                                   **/
	/*****************************************************************/
	
	@Override
	public final void onChannelsLoadFailed()
	{
		// On failure the listener is dropped and the channel stays null, so no pager is added.
		ChannelCatalogManager.getInstance(this).unregisterListener(mChannelListenerId);
	}
	
	@Override
	public final void onChannelsLoaded()
	{
		// Looks the channel up again; if it is still absent the listener is dropped anyway and no
		// pager is added.
		ItaasChannel channel = ChannelCatalogManager.getInstance(this).getChannelById(mChannelId);
		
		if (channel != null)
		{
			initChannel(channel);
		}
		
		ChannelCatalogManager.getInstance(this).unregisterListener(mChannelListenerId);
	}
	
	@Override
	public final void onBackStackEmpty()
	{
		super.onBackStackEmpty();
		
		// Set up ActionBar
		setActionBarTitle(mChannelTitle);
	}
}
