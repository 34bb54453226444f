/*
 * Session listener carrying the entered PIN. A ready session goes with the PIN to playAfterPin,
 * and a session error is reported as a GVP player error prefixed "PlayOnPin:".
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class PlayOnPinCallback implements SessionListener
{
    final VodPlayerFragment owner;
    /**
     * Captured at construction and passed on unchanged once the session is ready.
     */
    final String pin;

    PlayOnPinCallback( VodPlayerFragment owner, String pin )
    {
        this.owner = owner;
        this.pin = pin;
    }

    @Override
    public final void onSessionError( NetworkRequestException exception )
    {
        String tag = VodPlayerFragment.TAG;
        VodPlayerFragment.reportPlayerError( owner, AnalyticsEvent2.PLAYER_ERROR_GVP, exception.getCode(), "PlayOnPin: " + exception.getMessage() );
    }

    @Override
    public final void onSessionReady( GvpSession session )
    {
        String tag = VodPlayerFragment.TAG;
        VodPlayerFragment.playAfterPin( owner, session, pin );
    }
}
