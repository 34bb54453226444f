/*
 * Reacts to a catch-up item chosen inside a channel row of the home carousel. It opens the item's
 * detail through the adapter's static helper, then posts an L7D content event tagged with the
 * channel's UX reference, built with the live flag false.
 */
package com.melvero.mca.go.home.covers;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class ChannelL7DListener implements L7DItemHandler
{
	final HomeCarouselAdapter owner;
	final ItaasChannel 	channel;

	ChannelL7DListener(HomeCarouselAdapter owner, ItaasChannel channel)
	{
		this.owner = owner;
		this.channel = channel;
	}

	@Override
	public final void onItemAction(L7DItem item, int pPos, ContentType pType)
	{
		HomeCarouselAdapter.openL7DDetail(owner, channel, item, pPos);
		// The event carries -1 as its position, while pPos only goes to the detail opener.
		ContentEventPoster.postL7DItem(item, item.getTrackID(), HomeCarouselAdapter.getUxReference(channel, false), AnalyticsEvent2.UNKNOWN, -1, pType);
	}
}
