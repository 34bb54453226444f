/*
 * Session listener that passes a ready session to playAndroidWithSession. A session failure is
 * tracked as an Android-system player error with the exception's code and message.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class AndroidErrorCallback implements SessionListener
{
    final VodPlayerFragment owner;

    AndroidErrorCallback( VodPlayerFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onSessionError( NetworkRequestException exception )
    {
        String tag = VodPlayerFragment.TAG;
        // The failure is only tracked, and no error is shown from here.
        owner.trackEventWithCode( AnalyticsEvent2.PLAYER_ERROR_ANDROID_SYSTEM, exception.getCode(), exception.getMessage() );
    }

    @Override
    public final void onSessionReady( GvpSession session )
    {
        String tag = VodPlayerFragment.TAG;
        VodPlayerFragment.playAndroidWithSession( owner, session );
    }
}
