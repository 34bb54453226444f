/*
 * Task that runs checkResumeEligibility for its fragment each time it executes.
 */
package com.melvero.mca.go.player.fragments.playback;

final class ResumeRunnable implements Runnable
{
    final VodPlayerFragment owner;

    ResumeRunnable( VodPlayerFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        VodPlayerFragment.checkResumeEligibility( owner );
    }
}
