/*
 * Resets the fragment's castOverlay to null when the introductory overlay is dismissed, reaching
 * the fragment through the runnable that built it.
 */
package com.melvero.mca.go.player.fragments;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

final class OverlayDismissListener implements IntroductoryOverlay.OnOverlayDismissedListener
{
    final CastOverlayRunnable owner;

    OverlayDismissListener( CastOverlayRunnable owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onOverlayDismissed()
    {
        owner.owner.castOverlay = null;
    }
}
