/*
 * Session listener that plays the movie with a ready session. On a session error it tracks a GVP
 * error prefixed "PlayOnGetMovie:".
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class PlayOnGetMovieCallback implements SessionListener
{
    final VodPlayerFragment owner;

    PlayOnGetMovieCallback( VodPlayerFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onSessionError( NetworkRequestException exception )
    {
        String tag = VodPlayerFragment.TAG;
        owner.trackEventWithCode( AnalyticsEvent2.PLAYER_ERROR_GVP, exception.getCode(), "PlayOnGetMovie: " + exception.getMessage() );
        // A session error does not abandon playback, which restarts from the beginning instead.
        owner.startFromBeginning();
    }

    @Override
    public final void onSessionReady( GvpSession session )
    {
        String tag = VodPlayerFragment.TAG;
        VodPlayerFragment.playMovieWithSession( owner, session );
    }
}
