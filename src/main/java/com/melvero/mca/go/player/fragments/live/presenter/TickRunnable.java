/*
 * Posts one PlaybackControlsProgressEvent on the default EventBus each time it runs. It does not
 * reschedule itself, so repeated ticks need another post.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.player.eventbus.events.PlaybackControlsProgressEvent;

import org.greenrobot.eventbus.EventBus;

final class TickRunnable implements Runnable
{
    final DelayedTicker ticker;

    TickRunnable (final DelayedTicker delayedTicker)
    {
        ticker = delayedTicker;
    }

    @Override
    public final void run ()
    {
        EventBus.getDefault().post(new PlaybackControlsProgressEvent());
    }
}
