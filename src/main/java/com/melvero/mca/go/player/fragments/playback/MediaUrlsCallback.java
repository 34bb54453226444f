/*
 * Handles the media URL reply for the VOD fragment. On success it assigns each URL to the media id
 * at the same index, sets license URLs on the item's medias, and starts playback with the first
 * URL's resume data. On failure, which includes a reply TrackUtils.hasNoUrls rejects, it tracks a
 * GVP error prefixed with message, shows the URL error and tracks the end of the fetch.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.PlaybackEvent;
import com.melvero.mca.go.player.support.TrackUtils;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

final class MediaUrlsCallback extends GvpRequestListener
{
    final VodPlayerFragment owner;
    final List mediaIds;
    final String message;

    MediaUrlsCallback( VodPlayerFragment owner, String message, List mediaIds )
    {
        this.owner = owner;
        this.message = message;
        this.mediaIds = mediaIds;
    }

    @Override
    public final void onSuccess( Object obj )
    {
        List urls = ( List ) obj;
        if ( TrackUtils.hasNoUrls( urls ) )
        {
            // Routing through onFailure means an unusable list is tracked and shown the same way
            // as a network failure.
            onFailure( new NetworkRequestException( "Invalid urls" ) );
        }
        else
        {
            String tag = VodPlayerFragment.TAG;

            owner.trackEvent( PlaybackEvent.GET_MEDIA_URL_END );

            // Pairing stops at the shorter list, so 3 URLs and 2 ids set only the first two. Each
            // id must be a Long.
            for ( int i = 0; i < urls.size() && i < mediaIds.size(); ++i )
                owner.playableItem.setMediaUrl( ( MediaUrl ) urls.get( i ), ( ( Long ) mediaIds.get( i ) ).longValue() );

            TrackUtils.setLicenseUrls( owner.playableItem.medias );

            MediaUrl url = ( MediaUrl ) urls.get( 0 );
            VodPlayerFragment.startPlaybackWithResume( owner, url.resumeData );
        }
    }

    @Override
    public final void onFailure( NetworkRequestException exception )
    {
        int code = exception.getCode();
        String tag = VodPlayerFragment.TAG;
        owner.trackEventWithCode( AnalyticsEvent2.PLAYER_ERROR_GVP, code, message + ": " + exception.getMessage() );
        VodPlayerFragment.showUrlError( owner, exception.getMessage() );
        owner.trackEvent( PlaybackEvent.GET_MEDIA_URL_END );
    }
}
