/*
 * Delayed task that stops progress updates, requests the media URLs, then starts the delayed
 * playback, in that order.
 */
package com.melvero.mca.go.player.fragments.playback;

final class DelayedStartRunnable implements Runnable
{
    final VodPlayerFragment owner;

    DelayedStartRunnable( VodPlayerFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.cancelProgressUpdate();
        owner.requestMediaUrls();

        VodPlayerFragment.startDelayedPlayback( owner );
    }
}
