/*
 * Reacts to a live schedule entry chosen inside a channel row. It opens the live detail through
 * the adapter's static helper, then posts a live content event with the item's track id, the
 * channel's UX reference built with the live flag true, and the row position.
 */
package com.melvero.mca.go.home.covers;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class ChannelLiveListener implements LiveScheduleHandler
{
	final HomeCarouselAdapter owner;
	final ItaasChannel       channel;
	
	ChannelLiveListener(HomeCarouselAdapter owner, ItaasChannel channel)
	{
		this.owner = owner;
		this.channel = channel;
	}
	
	@Override
	public final void onScheduleAction(LiveSchedule item, int pPos, ContentType pType)
	{
		HomeCarouselAdapter.openLiveDetail(owner, channel, item, pPos);
		ContentEventPoster.postLiveSchedule(item, item.getTrackID(), HomeCarouselAdapter.getUxReference(channel, true), AnalyticsEvent2.UNKNOWN, pPos, pType);
	}
}
