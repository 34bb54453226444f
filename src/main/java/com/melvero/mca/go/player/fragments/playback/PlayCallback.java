/*
 * Session listener for starting playback. With a ready session it plays on the cast device when
 * one is connected, and plays locally with the session otherwise. A session error is reported as a
 * GVP player error prefixed "Play:", then forwarded to the hosting activity, which is cast to
 * SessionListener.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class PlayCallback implements SessionListener
{
    final VodPlayerFragment owner;

    PlayCallback( VodPlayerFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onSessionError( NetworkRequestException exception )
    {
        String tag = VodPlayerFragment.TAG;
        VodPlayerFragment.reportPlayerError( owner, AnalyticsEvent2.PLAYER_ERROR_GVP, exception.getCode(), "Play: " + exception.getMessage() );

        if (owner.getActivity() != null)
        {
            ( ( SessionListener ) owner.getActivity() ).onSessionError( exception );
        }
    }

    @Override
    public final void onSessionReady( GvpSession session )
    {
        String tag = VodPlayerFragment.TAG;

        if ( owner.isCastConnected() )
            owner.playInCast();
        else
            VodPlayerFragment.playWithSession( owner, session );
    }
}
