/*
 * Finishes a live swipe: a channel whose id differs from the previous one is posted as a channel
 * change and tracked as a zapping event for its current program; otherwise only the loading
 * indicator is hidden.
 */
package com.melvero.mca.go.player.ui;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.player.events.PlayerEventDispatcher;
import com.melvero.mca.gvpclient.model.LiveChannel;

// Runnable used by LivePlayerTouchListener to play the channel chosen by a swipe
final class LiveSwipeRunnable implements Runnable
{
	final LivePlayerTouchListener owner;
	final LiveChannel             channel;
	final LiveChannel             previousChannel;

	LiveSwipeRunnable( LivePlayerTouchListener owner, LiveChannel channel, LiveChannel previousChannel )
	{
		this.owner           = owner;
		this.channel         = channel;
		this.previousChannel = previousChannel;
	}


	@Override
	public final void run()
	{
		// A null channel, or one with the same id as the previous channel, counts as no change, so
		// only hideLoading runs.
		if ( channel != null && channel.id != previousChannel.id )
		{
			PlayerEventDispatcher.postChannelChange( channel );
			AnalyticsTracker.trackLiveChannelEvent( owner.owner.getContext(), channel, channel.getNowProgram(), AnalyticsEvent2.BROWSE_LIVE_ZAPPING, -1, ContentType.UNKNOWN );
		}
		else
		{
			owner.owner.hideLoading();
		}
	}
}
