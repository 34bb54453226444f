/*
 * Handles a tap on a catch-up channel tile. It first records the catch-up root analytics event for
 * the channel, then opens that channel's VoD view by its id, using the owning carousel adapter's
 * context for both steps.
 */
package com.melvero.mca.go.home.covers;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.launcher.ChannelLauncher;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class CatchupChannelClickListener implements View.OnClickListener
{
	final HomeCarouselAdapter owner;
	final ItaasChannel channel;
	
	CatchupChannelClickListener(HomeCarouselAdapter owner, ItaasChannel channel)
	{
		this.owner = owner;
		this.channel = channel;
	}
	
    @Override
	public final void onClick(View pV)
	{
		//Track Cátchup Root
		AnalyticsTracker.trackCatchupRoot(owner.context, channel, AnalyticsEvent2.BROWSE_HOME_CATCHUPCHANNEL_GRID);
		
		ChannelLauncher.openVodChannel(owner.context, channel.id);
   }
}
