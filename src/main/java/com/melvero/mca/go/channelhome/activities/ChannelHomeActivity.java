/*
 * Screen for the home page of one channel, chosen by the long "channelID" intent extra. onCreate
 * looks that id up in the channel catalog, titles the action bar with the channel's name and adds
 * a ChannelHomeFragment for the same id. Back presses either use the default handling or,
 * depending on the current drawer item's target, post a page event or open the parent channel's
 * home. When channel ids arrive, today's schedules for them are requested from the EPG manager.
 */
package com.melvero.mca.go.channelhome.activities;

import android.content.Context;
import android.os.Bundle;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.channelhome.fragments.ChannelHomeFragment;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.eventbus.dispatchers.AccountEventPoster;
import com.melvero.mca.go.navigation.screen.Screen;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.List;

import pe.movistar.go.R;

public class ChannelHomeActivity extends BaseActivity {
	
	private static final String TAG = "ChannelHomeActivity";
	
	private ItaasChannel channel = null;
	
	private String channelTitle = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -1 remains when there is no intent, no extras or no "channelID" extra; the catalog is
		// then not queried, and channel and channelTitle stay null.
		long channelId = -1L;

		if (getIntent() != null) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				channelId = extras.getLong("channelID", -1L);
				
				if(channelId != -1L) {
					channel = ChannelCatalogManager.getInstance(this).getChannelById(channelId );
				}
			}
		}
		
		if(channel != null) {
			channelTitle = channel.title;
		}
		
		setActionBarTitle(channelTitle);
		
		ChannelHomeFragment fragment = ChannelHomeFragment.newInstance(channelId);
		// The fragment is added only when the container is empty, so a restored fragment is kept
		// rather than duplicated; its tag is the channel title, which may be null.
		if (fragmentManager.findFragmentById(R.id.content_fragment) == null) {
			fragmentManager.beginTransaction()
				.add(R.id.content_fragment, fragment, channelTitle)
				.commit();
		}
	}

	@Override
	public void onBackPressed() {
		// isRootScreen is true when the channel itself is a catch-up channel, so back then falls
		// through to the default handling.
		if (isPlayerShown() || isDetailFragmentShown() || isRootScreen()) {
			super.onBackPressed();

		} else {
			DrawerItem item = getCurrentDrawerItem();
			
			if (item == null) {
				//	Entrar en el canal
				openChannel(channel);
			} else {
				switch (item.target) {
					
					case CATCHUP:
					case CHANNEL_HOME:
						ChannelCatalogManager cm = ChannelCatalogManager.getInstance(this);
						if(channel != null) {
							// A catch-up channel returns to the catch-up page; any other channel
							// opens its parent channel's home. With a null channel this case does
							// nothing.
							if(cm.isCatchupChannelId(channel.id)) {
								AccountEventPoster.postPageEvent(Screen.CATCHUP);
							} else {
								ItaasChannel parentChannel = cm.getChannelById(channel.parentChannelId);
								loadChannelHome(parentChannel, AnalyticsEvent2.UNKNOWN, -1);
							}
						}
						
						break;
	
					case TV_GUIDE:
						// Back to EPG
						AccountEventPoster.postPageEvent(Screen.TV_GUIDE);
						
						break;
						
					case HOME:
						// Back to Home
						AccountEventPoster.postPageEvent(Screen.HOME);
						
						break;
						
					case MY_TV_TRANSACTIONAL:
						AccountEventPoster.postMyTvTransactional();
						
						break;
	
					default:
						super.onBackPressed();
						
						break;
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.trackCatchupEvent(this, channel, AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_CHANNEL);
	}

	@Override
	public final void onChannelIdsLoaded(List<Long> channelIds) {
		// Forzamos la descarga de la EPG
		
		Context context = getApplicationContext();
		EpgManager em = EpgManager.getInstance(context);
		em.updateSchedulesForToday(channelIds, "com.melvero.mca.gvpclient.request.epg.liveschedules");
	}
	
	@Override
	public final boolean isRootScreen() {
		return ChannelCatalogManager.getInstance(getApplicationContext()).isCatchupChannel(channel);
	}

	@Override
	public final void onBackStackEmpty() {
		// Restores the channel title once every pushed fragment has been popped.
		setActionBarTitle(channelTitle);
	}
}
