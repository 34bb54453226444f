/*
 * Delayed task posted by scheduleHide, which calls resumeAutoHide on the fragment to hide or
 * retry.
 */
package com.melvero.mca.go.player.fragments;

final class HideControlsRunnable implements Runnable
{
    final BasePlayerFragment owner;

    HideControlsRunnable( BasePlayerFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.resumeAutoHide();
    }
}
