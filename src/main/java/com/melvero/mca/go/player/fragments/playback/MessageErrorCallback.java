/*
 * Request listener that ignores success. On failure it tracks a GVP player error whose text is the
 * stored message and the exception message joined by a space.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class MessageErrorCallback extends GvpRequestListener
{
    final VodPlayerFragment owner;
    final String message;

    MessageErrorCallback( VodPlayerFragment owner, String message )
    {
        this.owner = owner;
        this.message = message;
    }

    /**
     * A successful reply needs no action, and only failures are reported.
     */
    @Override
    public final void onSuccess( Object obj )
    {
        String tag = VodPlayerFragment.TAG;
    }

    @Override
    public final void onFailure( NetworkRequestException exception )
    {
        String tag = VodPlayerFragment.TAG;
        owner.trackEventWithCode( AnalyticsEvent2.PLAYER_ERROR_GVP, exception.getCode(), message + " " + exception.getMessage() );
    }
}
