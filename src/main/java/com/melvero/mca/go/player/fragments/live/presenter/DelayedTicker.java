package com.melvero.mca.go.player.fragments.live.presenter;

import android.os.Handler;

/**
 * Posts a delayed playback progress event through a {@link Handler}.
 */
public class DelayedTicker
{
    static final String TAG = "x";

    /**
     * The Handler binds to the looper of the constructing thread, so ticks run there.
     */
    private Handler handler = new Handler();

    private final Runnable tickRunnable = new TickRunnable (this);

    /**
     * Schedules a progress event one second from now, replacing any pending one.
     */
    public final void startTicking ()
    {
        // Removing first keeps at most one pending tick; each call delays the tick again.
        this.stopTicking();
        this.handler.postDelayed(this.tickRunnable, 1000L);
    }

    /**
     * Cancels the pending progress event.
     */
    public final void stopTicking ()
    {
        this.handler.removeCallbacks(this.tickRunnable);
    }
}
