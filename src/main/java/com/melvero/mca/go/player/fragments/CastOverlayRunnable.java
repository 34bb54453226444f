/*
 * Builds and shows the cast introductory overlay on the player's cast button when the post from
 * showIntroductoryOverlay runs. It stores the overlay in castOverlay so later calls can remove it,
 * and attaches OverlayDismissListener to clear that field.
 */
package com.melvero.mca.go.player.fragments;

import android.support.v7.app.MediaRouteButton;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

import pe.movistar.go.R;

public final class CastOverlayRunnable implements Runnable
{
    final BasePlayerFragment owner;
    final MediaRouteButton button;

    public CastOverlayRunnable( BasePlayerFragment owner, MediaRouteButton button )
    {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void run()
    {
        // The fragment may have detached between the post and this run, and without an activity
        // the overlay is not built.
        if (owner.getActivity() == null)
            return;

        owner.castOverlay = new IntroductoryOverlay.Builder( owner.getActivity(), button )
                .setTitleText( R.string.cast_ftu )
                .setSingleTime()
                .setOnOverlayDismissedListener( new OverlayDismissListener( this ) )
                .build();
        owner.castOverlay.show();
    }
}
