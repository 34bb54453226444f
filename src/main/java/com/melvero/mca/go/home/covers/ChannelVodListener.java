/*
 * Reacts to a VoD item chosen inside a channel row. It opens the VoD detail through the adapter's
 * static helper, then posts a VoD content event with the item's track id, the channel's UX
 * reference built with the live flag false, and the row position.
 */
package com.melvero.mca.go.home.covers;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class ChannelVodListener implements VoDItemHandler
{
	final HomeCarouselAdapter owner;
	final ItaasChannel  	 channel;
	
	ChannelVodListener(HomeCarouselAdapter owner, ItaasChannel channel)
	{
		this.owner = owner;
		this.channel = channel;
	}
	
	@Override
	public final void onVoDItemAction(VoDItem item, int pPos, ContentType pType)
	{
		HomeCarouselAdapter.openVodDetail(owner, channel, item, pPos);
		ContentEventPoster.postVodItem(item, item.getTrackID(), HomeCarouselAdapter.getUxReference(channel, false), AnalyticsEvent2.UNKNOWN, pPos, pType);
	}
}
