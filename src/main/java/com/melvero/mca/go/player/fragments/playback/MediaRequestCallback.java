/*
 * Session listener that, once a session is ready, requests the movie for the fragment's
 * playableItem id and hands the reply to MediaItemResponse. A session error shows the playback
 * error.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.media.MovieRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class MediaRequestCallback implements SessionListener
{
    final VodPlayerFragment owner;

    MediaRequestCallback( VodPlayerFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onSessionReady( GvpSession session )
    {
        // playableItem must be set before the session is ready, because its itemId is read here.
        GVPClient
                .executeRequestWithListener( new MovieRequest( session, owner.playableItem.itemId ) , new MediaItemResponse( this ) );
    }

    @Override
    public final void onSessionError( NetworkRequestException exception )
    {
        owner.showPlaybackError();
    }
}
