/*
 * Handles the reply to the PIN request. On success or failure alike, playback continues, the
 * dialog-end event is tracked and the PIN dialog is dismissed.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.PlaybackEvent;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class PinDialogCallback extends GvpRequestListener
{
    final VodPlayerFragment owner;
    final String message;

    PinDialogCallback( VodPlayerFragment owner, String message )
    {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onSuccess( Object obj )
    {
        String tag = VodPlayerFragment.TAG;
        owner.continuePlayback();
        owner.trackEvent( PlaybackEvent.DIALOG_PIN_END );
        owner.dismissPinDialog();
    }

    @Override
    public final void onFailure( NetworkRequestException exception )
    {
        String tag = VodPlayerFragment.TAG;
        // On failure the PIN state is reset and pinAttempts goes up by one before playback
        // continues, and a GVP error with the message prefix is tracked.
        VodPlayerFragment.resetPinState( owner );
        ++ owner.pinAttempts;
        owner.continuePlayback();
        owner.trackEventWithCode( AnalyticsEvent2.PLAYER_ERROR_GVP, exception.getCode(), message + ": " + exception.getMessage() );
        owner.trackEvent( PlaybackEvent.DIALOG_PIN_END );
        owner.dismissPinDialog();
    }
}
