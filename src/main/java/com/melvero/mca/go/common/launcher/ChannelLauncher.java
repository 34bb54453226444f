/*
 * Turns a request to open a banner, VOD channel or live channel into the matching event, playback
 * or dialog. Banners whose URL NetflixUrls recognizes open through that class, and the others are
 * treated as VOD channel ids. VOD ids are classified through ChannelCatalogManager and answered
 * with page, pair, play or channel events. Live channels are looked up in the local EPG data first
 * and otherwise fetched through EpgManager. ScheduleCallback passes the fetched result back to
 * playLiveSchedule, which shows an error dialog when there is no schedule.
 */
package com.melvero.mca.go.common.launcher;

import android.app.Activity;
import android.content.Context;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.eventbus.dispatchers.AccountEventPoster;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.go.navigation.screen.Screen;
import com.melvero.mca.go.netflix.NetflixUrls;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import java.util.List;

import pe.movistar.go.R;

public final class ChannelLauncher
{
	private static final String logTag = "a";

	/**
	 * The banner id is used as the VOD channel id when the URL is not one NetflixUrls recognizes.
	 */
	public static void openBanner(Context context, BannerItem banner)
	{
		long id = banner.getBannerId();
		
		String url = banner.getUrl();
		if(NetflixUrls.isNetflixUrl(url))
			NetflixUrls.openNetflixUrl(context, url, CatalogItemType.VOD_CHANNEL);
		else
			playVodChannel(context, id);
	}

	public static void openVodChannel(Context context, long channelId)
	{
		playVodChannel(context, channelId);
	}

	/**
	 * Checks run in a fixed order, so an id that matches several kinds takes the first: root
	 * catchup id, catchup channel, menu channel, known channel, then the channel's parent.
	 */
	private static void playVodChannel(Context context, long channelId)
	{
		String logMessage = "[proccessVoDChannel]: " + channelId;

		ChannelCatalogManager channelsManager = ChannelCatalogManager.getInstance(context);

		// The root catchup id opens the catchup page when it is also a menu channel; otherwise it
		// posts an item-removed event.
		if (channelId == channelsManager.getRootCatchupId())
		{
			if (channelsManager.isMenuChannelId(channelId))
			{
				// Show the catchup root
				AccountEventPoster.postPageEvent(Screen.CATCHUP);
			}
			else
			{
				ContentEventPoster.postItemRemovedEvent(channelId);
			}
		}
		else
		{
			if (channelsManager.isCatchupChannelId(channelId))
			{
				ItaasChannel channel = channelsManager.getChannelById(channelId);

				ContentEventPoster.playChannel(context, channel, AnalyticsEvent2.UNKNOWN, -1);
			}
			else if (channelsManager.isMenuChannelId(channelId))
			{
				ItaasChannel channelNode = channelsManager.getChannelById(channelId);
				// Open under the parent menu when there is one, otherwise open the node alone
				if (null != channelNode && channelsManager.isMenuChannelId(channelNode.parentChannelId))
				{
					AccountEventPoster.postPairEvent(channelNode.parentChannelId, channelId);
				}
				else
				{
					AccountEventPoster.postPairEvent(channelId, -1L);
				}
			}
			else
			{
				if (channelsManager.containsChannelId(channelId))
				{
					ContentEventPoster.postChannel(channelsManager.getChannelById(channelId), null, AnalyticsEvent2.UNKNOWN);
				}
				else
				{
					// Fall back to the parent of the channel
					ItaasChannel channel = channelsManager.getChannelById(channelId);
					// An id that resolves to no channel does nothing, and a parent that matches
					// none of the three kinds also does nothing.
					if ( channel != null )
					{
						long parentChannelId = channel.parentChannelId;
						if (channelsManager.isCatchupChannelId(parentChannelId))
						{
							ContentEventPoster.openChannel(context, channel, null, AnalyticsEvent2.UNKNOWN);
						}
						else if (channelsManager.isMenuChannelId(parentChannelId))
						{
							AccountEventPoster.postPairEvent(parentChannelId, channelId);
						}
						else if (channelsManager.containsChannelId(parentChannelId))
						{
							ContentEventPoster.postChannel(channelsManager.getChannelById(channel.parentChannelId),channel, AnalyticsEvent2.UNKNOWN);
						}
					}
				}

			}
		}

	}

	/**
	 * An eventStartDate of 0 means the current program. Channel -1 goes straight to the
	 * unavailable dialog; otherwise the stored current program plays, or one is fetched at server
	 * time. A nonzero date plays the first stored program from getProgramsBetween, or else fetches
	 * for that date.
	 */
	public static void openLiveChannel(Activity activity, long channelId, long eventStartDate)
	{
		String logMessage = "[proccessLiveChannel]: " + channelId + " eventStartDate=" + eventStartDate;

		EpgDataSource epgDataSource = new EpgDataSource(activity);

		if(eventStartDate == 0)
		{
			if(channelId == -1)
			{
				playLiveSchedule(activity, null);
			}
			else
			{
				LiveSchedule program = epgDataSource.getCurrentProgram(channelId);
				if(program != null)
				{
					// Let's play it.
					playLiveSchedule(activity, program);
					
				}
				else
				{
					// We have to obtain from Gvp
					fetchLiveSchedule(activity, channelId, GvpConfiguration.getServerTime());
				}
			}
		}
		else
		{
			LiveSchedule liveSchedule = null;
			List<LiveSchedule> program = epgDataSource.getProgramsBetween(channelId, eventStartDate);
			if ( program != null && program.size() > 0 )
				liveSchedule = program.get(0);
			
			// Let's play it
			if ( liveSchedule != null )
				playLiveSchedule(activity, liveSchedule);

			// We have to obtain from Gvp
			else
				fetchLiveSchedule(activity, channelId, eventStartDate);
		}

	}
	
	/**
	 * Package-visible for ScheduleCallback; a null schedule shows the unavailable-info dialog
	 * instead of playing.
	 */
	static void playLiveSchedule(Activity activity, LiveSchedule liveSchedule)
	{
		if(liveSchedule != null)
			ContentEventPoster.postLiveSchedule(liveSchedule, liveSchedule.getTrackID(), AnalyticsTracker.NULL_VALUE, null, -1, ContentType.UNKNOWN);
		else
			DialogHelper.showMessageDialogByRes(activity, R.string.detail_error_dialog_title, R.string.unavailable_info_one_line);
	}

	/**
	 * A null activity skips the fetch, so no dialog appears either.
	 */
	private static void fetchLiveSchedule(Activity activity, long channelId, long eventStartDate)
	{
		if (activity != null)
		{
			EpgManager.getInstance(activity).getSchedulesForRange(channelId, eventStartDate, new ScheduleCallback(activity));
		}
	}
}
