/*
 * Handles a drawer item click for the drawer fragment. A click is ignored once the activity is
 * gone or finishing. A channel item with an external URL opens that URL instead. Otherwise the
 * fragment is asked to select either a channel position or a section, an analytics event is
 * reported, and a logout also posts an account refresh. Sections under My Account and My TV are
 * addressed by their offset from their group's primary item in the adapter.
 */
package com.melvero.mca.go.common.drawer;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.MyContentsCategory;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.item.DrawerChannelItem;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.eventbus.dispatchers.AccountEventPoster;
import com.melvero.mca.go.external.ExternalChannelOpener;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.WeakHashMap;

/**
 * Drawer click handler
 * 
 * Handles the drawer item's click events
 */
final class DrawerItemClickHandler implements DrawerItemClickListener
{

	/**
	 * Drawer fragment
	 */
	final NavigationDrawerFragment fragment;

	/**
	 * Constructor
	 * @param fragment The drawer's fragment
	 */
	DrawerItemClickHandler(NavigationDrawerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onDrawerItemClick(DrawerItem item, int index)
	{

		final String message = NavigationDrawerFragment.TAG + "[onItemClick] drawerItem " + item;

		// With no live activity, nothing is selected, tracked or refreshed.
		if(this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing())
		{
			return;
		}
		else
		{
			final PageId target = item.target;

			// -1 means the target belongs to neither the My Account group nor the My TV group, so
			// sectionIndex also stays -1.
			int primaryIndex = -1;
			int sectionIndex = -1;
			final ItaasChannel channel;

			// Maps each sub-page to the adapter position of its group's primary entry. The group
			// pages themselves are included, so clicking the primary entry gives a section offset
			// of -1.
			switch (target)
			{
				case MY_ACCOUNT :
				case MY_ACCOUNT_PREFERENCES :
				case MY_ACCOUNT_SUBSCRIPTIONS :
					primaryIndex = DrawerAdapter.findPrimaryIndex(PageId.MY_ACCOUNT);
					break;

				case MY_TV_FINISHED_RECORDINGS :
				case MY_TV_FOLLOW :
				case MY_TV_FUTURE_RECORDINGS :
				case MY_TV_TRANSACTIONAL :
				case MY_TV_WATCHED :
				case MY_TV_WISHLIST :
				case MY_TV_D2P :
					primaryIndex = DrawerAdapter.findPrimaryIndex(PageId.MY_TV);
					break;

				default:
					break;
			}

			if (target == PageId.CATCHUP || target == PageId.TVOD || target == PageId.THEMATIC || target == PageId.CHANNEL_HOME)
			{
				// Items with these four targets are expected to be DrawerChannelItem; any other
				// item type makes this cast throw ClassCastException.
				channel = ((DrawerChannelItem) item).channel;
			}
			else
			{
				channel = null;
			}
			// An external channel short-circuits everything below, so neither selection nor
			// analytics happen for it.
			if (ExternalChannelOpener.hasExternalUrl(channel))
			{
				ExternalChannelOpener.openExternalUrl(channel);
				return;
			}
			else if (primaryIndex != -1)
			{
				// Position relative to the section's primary item
				sectionIndex = index - primaryIndex - 1;
			}

			// THEMATIC and CHANNEL_HOME select by the item's channel index, while CATCHUP and TVOD
			// go through section selection even though they carry a channel.
			if (target == PageId.THEMATIC || target == PageId.CHANNEL_HOME)
			{
				NavigationDrawerFragment.performSelectPosition(this.fragment, ((DrawerChannelItem) item).channelIndex);
			}
			else
			{
				// Example: if the My TV primary entry is at position 5 and the click is at
				// position 7, then sectionIndex is 7 - 5 - 1 = 1.
				NavigationDrawerFragment.performSelectSection(this.fragment, target, sectionIndex);
			}

			// Ping generic drawer analytics events
			AnalyticsEvent2 event = null;
			// Stays empty for targets that add no section or channel parameters.
			final WeakHashMap<String, String> parameters = new WeakHashMap<>();
			// D2P and MY_TV_D2P both report the downloads section. Targets without a case leave
			// event null, so nothing is tracked for them.
			switch (target)
			{
				case HOME :
					event = AnalyticsEvent2.BROWSE_MENU_CHANNEL_HOME;
					break;

				case THEMATIC :
				case CATCHUP :
				case CHANNEL_HOME :
				case TVOD :
					if (channel != null)
					{
						parameters.put("CHANNELVODID", String.valueOf(channel.id));
						parameters.put("CHANNELVODNAME", channel.title);
					}
					event = AnalyticsEvent2.BROWSE_MENU_CHANNEL_VOD;
					break;

				case LOGOUT :
					event = AnalyticsEvent2.BROWSE_MENU_LOGOUT;
					break;

				case TV_GUIDE :
					event = AnalyticsEvent2.BROWSE_MENU_CHANNEL_EPG;
					break;

				case PREFERENCES :
					event = AnalyticsEvent2.BROWSE_MENU_PREFERENCES;
					break;

				case D2P :
				case MY_TV_D2P :
					parameters.put("SECTION", MyContentsCategory.DOWNLOADS.name());
					event = AnalyticsEvent2.BROWSE_MENU_MYTV_SEC;
					break;

				case MY_TV :
					event = AnalyticsEvent2.BROWSE_MENU_MYTV;
					break;

				case MY_TV_FINISHED_RECORDINGS :
					parameters.put("SECTION", MyContentsCategory.AVAILABLERECORDINGS.name());
					event = AnalyticsEvent2.BROWSE_MENU_MYTV_SEC;
					break;

				case MY_TV_FOLLOW :
					parameters.put("SECTION", MyContentsCategory.FOLLOW.name());
					event = AnalyticsEvent2.BROWSE_MENU_MYTV_SEC;
					break;

				case MY_TV_FUTURE_RECORDINGS :
					parameters.put("SECTION", MyContentsCategory.SCHEDULEDRECORDINGS.name());
					event = AnalyticsEvent2.BROWSE_MENU_MYTV_SEC;
					break;

				case MY_TV_TRANSACTIONAL :
					parameters.put("SECTION", MyContentsCategory.RENTAL.name());
					event = AnalyticsEvent2.BROWSE_MENU_MYTV_SEC;
					break;

				case MY_TV_WATCHED :
					parameters.put("SECTION", MyContentsCategory.WATCHLOG.name());
					event = AnalyticsEvent2.BROWSE_MENU_MYTV_SEC;
					break;

				case MY_TV_WISHLIST :
					parameters.put("SECTION", MyContentsCategory.WISHLIST.name());
					event = AnalyticsEvent2.BROWSE_MENU_MYTV_SEC;
					break;

				default:
					break;
			}

			if (event != null)
			{
				// An empty map, for example from HOME or from a channel target whose channel is
				// null, is sent as a simple event without parameters.
				if (parameters.isEmpty())
				{
					AnalyticsTracker.trackSimpleEvent(this.fragment.getActivity(), event);
				}
				else
				{
					AnalyticsTracker.trackEvent(this.fragment.getActivity(), event, parameters);
				}
			}

			// Refresh the account after logging out
			if (target == PageId.LOGOUT)
			{
				// Posted only after the selection and the analytics event for the logout.
				AccountEventPoster.postAccountRefresh();
			}
		}
	}
}
