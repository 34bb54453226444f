/*
 * Turns selections of live schedules, VoD items, banners, products, last-7-days items and channels
 * into action objects and posts them on the default EventBus. Most entry points silently drop null
 * input. The by-id variants build minimal payloads with NULL_VALUE source and target and UNKNOWN
 * types. Netflix channels are sent to a Netflix URL instead of the bus. playChannel also sends
 * Amazon channels and channels with an external URL outside the app, so only the remaining
 * channels reach subscribers. postChannel chooses a swap action or a plain channel action from the
 * channel's next level.
 */
package com.melvero.mca.go.eventbus.dispatchers;

import android.content.Context;

import com.melvero.mca.go.amazon.AmazonDelegate;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.external.ExternalChannelOpener;
import com.melvero.mca.go.navigation.action.BannerAction;
import com.melvero.mca.go.navigation.action.ChannelAction;
import com.melvero.mca.go.navigation.action.ChannelPairAction;
import com.melvero.mca.go.navigation.action.ChannelSwapAction;
import com.melvero.mca.go.navigation.action.ItemEvent;
import com.melvero.mca.go.navigation.action.L7dItemAction;
import com.melvero.mca.go.navigation.action.LongValue;
import com.melvero.mca.go.navigation.action.ProductAction;
import com.melvero.mca.go.navigation.action.ScheduleAction;
import com.melvero.mca.go.navigation.action.VodAction;
import com.melvero.mca.go.netflix.NetflixUrls;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.NextLevelType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts content related events on the event bus.
 */

public final class ContentEventPoster extends EventPoster {
	private final static String TAG = "h";
	
	/**
	 * These fallback analytics source and target values, with the unknown content and product
	 * types below, fill the payloads built by the by-id helpers, which have no navigation context.
	 */
	private final static String defaultSource = AnalyticsTracker.NULL_VALUE;
	private final static String defaultTarget = AnalyticsTracker.NULL_VALUE;
	private final static ContentType defaultEventType = ContentType.UNKNOWN;
	private final static ProductType defaultProductType = ProductType.UNKNOWN;
	
	/* - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
	 * Live schedules
	 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */
	
	public static void postLiveSchedule(LiveSchedule liveSchedule, String from, String to, AnalyticsEvent2 event, int positionInList, ContentType contentType) {
		// A null schedule posts nothing, so subscribers never receive a ScheduleAction that has no
		// schedule.
		if (liveSchedule == null ) {
			return;
		}
		
		EventBus
				.getDefault()
				.post(
						new ScheduleAction(liveSchedule, from, to, event, positionInList, contentType));
	}

	public static void postLiveScheduleById(long liveScheduleId, AnalyticsEvent2 event) {
		// Only -1 counts as a missing id; any other value, including 0, is wrapped and posted.
		if (liveScheduleId == -1) {
			return;
		}
		// Only the id is set on a fresh LiveSchedule, and the position of -1 passed below marks
		// that the item came from no list.
		LiveSchedule liveSchedule = new LiveSchedule();
		liveSchedule.id = liveScheduleId;
		ContentEventPoster.postLiveSchedule(liveSchedule, defaultSource, defaultTarget, event, -1, defaultEventType);
	}
	
	
	/* - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
	 * VOD items and banners
	 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */
	
	public static void postVodItem(VoDItem vodItem, String from, String to, AnalyticsEvent2 event, int positionInList, ContentType contentType) {
		if (vodItem == null) {
			return;
		}
		EventBus
				.getDefault()
				.post(new VodAction(vodItem, from, to, event, positionInList, contentType));
	}
	
	public static void postBanner(BannerItem banner) {
		if (banner == null) {
			return;
		}
		
		EventBus
				.getDefault()
				.post(new BannerAction(banner));
		
	}

	/* - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
	 * Products
	 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */
	
	public static void postProductEvent(long productId, String name, ProductType productType, String from, String to, AnalyticsEvent2 event) {
		EventBus
				.getDefault()
				.post(new ProductAction(productId, name, productType, from, to, event));
	}
	
	public static void postProductById(long productId, AnalyticsEvent2 event) {
		// The name is empty and the type, source and target are defaults. Unlike
		// postLiveScheduleById, the id is posted without any check.
		postProductEvent(productId, "", defaultProductType, defaultSource, defaultTarget, event);
	}
	
	/* - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
	 * Last 7 days items
	 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */
	
	public static void postL7DItem(L7DItem item, String from, String to, AnalyticsEvent2 event, int positionInList, ContentType contentType) {
		if (item == null) {
			return;
		}
		EventBus
				.getDefault()
				.post(new L7dItemAction(item, from, to, event, positionInList, contentType));
	}


	/* - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
	 * Channels
	 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */


	public static void openChannel(Context context,ItaasChannel channel, ItaasChannel channelSwapFrom, AnalyticsEvent2 event) {
		if (channel == null) {
			return;
		}

		// If channel is owned by Netflix, open it with the default Netflix action
		if (NetflixUrls.isNetflixChannel(channel)) {
			// No URL is passed, only the VOD_CHANNEL item type. The early return means no
			// ChannelPairAction is posted for a Netflix channel.
			NetflixUrls.openNetflixUrl(context, null, CatalogItemType.VOD_CHANNEL);
			return;
		}

		EventBus.getDefault().post(new ChannelPairAction(channel, channelSwapFrom, event));
	}

	public static void playChannel(Context context, ItaasChannel channel, AnalyticsEvent2 event, int positionInList) {
		// Unlike openChannel, a null context also stops here, because the analytics, Netflix,
		// Amazon and external calls below all take the context or run on the channel's behalf.
		if (context == null || channel == null) {
			return;
		}

		// If channel is owned by Netflix, open it with the default Netflix action
		if (NetflixUrls.isNetflixChannel(channel)) {
			// The genre event is tracked before leaving for Netflix, with no extra item and -1 as
			// the position.
			AnalyticsTracker.trackGenreEvent(context, channel, null, AnalyticsEvent2.BROWSE_NETFLIX_REGISTRATION_CATCHUPCHANNEL_ACCESS, -1);
			NetflixUrls.openNetflixUrl(context, null, CatalogItemType.VOD_CHANNEL);
			return;
		}

		// If channel is handled by external system, launch it
		if (AmazonDelegate.isAmazonChannel(channel.pid)) {
			AmazonDelegate.showAmazonFlow(context, channel.externalUrl);
		} else if (ExternalChannelOpener.hasExternalUrl(channel)) {
			ExternalChannelOpener.openExternalUrl(channel);
		} else {
			EventBus.getDefault().post(new ChannelAction(channel, event, positionInList));
		}
	}

	/**
	 * Posts a channel swap action when the channel's next level is its contents,
	 * otherwise a plain channel action.
	 *
	 * @param channel selected channel
	 * @param channelSwapFrom channel that was selected before
	 */
	public static void postChannel(ItaasChannel channel, ItaasChannel channelSwapFrom, AnalyticsEvent2 event) {
		if (channel == null) {
			return;
		}

		// A channel whose nextLevel equals the CONTENTS value posts a ChannelSwapAction that keeps
		// the previous channel. Any other level posts a ChannelAction with position -1, and
		// channelSwapFrom is not sent.
		if (NextLevelType.CONTENTS.value() == channel.nextLevel)
			EventBus.getDefault().post(new ChannelSwapAction(channel, channelSwapFrom,event));
		else
			EventBus.getDefault().post(new ChannelAction(channel, event, -1));

	}
	
	/* - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
	 * Miscellaneous
	 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

	public static void postItemEvent(long ppid) {
		// Added and removed items carry the same ppid payload but use different event classes,
		// ItemEvent here and LongValue below. Subscribers therefore tell the two events apart only
		// by type.
		EventBus.getDefault().post(new ItemEvent(ppid));
	}
	
	public static void postItemRemovedEvent(long ppid) {
		EventBus.getDefault().post(new LongValue(ppid));
	}
}
