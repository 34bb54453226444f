/*
 * Answers the mobile-data dialog for the VOD fragment. Confirming marks the dialog dismissed,
 * reports the confirmation, closes the dialog and continues playback. Declining and choosing not
 * to be asked again both stop playback and close.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.go.player.support.MobileConnectionListener;

final class PlayerEventHandler implements MobileConnectionListener
{
    final VodPlayerFragment owner;

    PlayerEventHandler( VodPlayerFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onConfirm()
    {
        String tag = VodPlayerFragment.TAG;
        owner.networkDialogDismissed = true;

        VodPlayerFragment.onMobileDataConfirmed( owner );

        owner.dismissNetworkDialog();
        owner.continuePlayback();
    }

    @Override
    public final void onDecline() {
        String tag = VodPlayerFragment.TAG;
        owner.stopPlaybackAndClose();
    }

    @Override
    public final void onDontAskAgain() {
        String tag = VodPlayerFragment.TAG;
        owner.stopPlaybackAndClose();
    }

}
