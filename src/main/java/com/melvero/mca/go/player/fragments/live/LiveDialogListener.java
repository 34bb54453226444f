/*
 * Reacts to the choice the user makes in the mobile-data dialog that LivePlayerFragment opens,
 * pausing playback first. Every choice first calls notifyNetworkEnd on the presenter. Confirming
 * marks the dialog as shown and plays the current channel again. Declining and "don't ask again"
 * both post a close event.
 */
package com.melvero.mca.go.player.fragments.live;

import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.player.fragments.live.presenter.LiveLocalPresenter;
import com.melvero.mca.go.player.support.MobileConnectionListener;

/**
 * Listener de los diálogos de mobile conection en reproducción Live
 */
final class LiveDialogListener implements MobileConnectionListener {

    final LivePlayerFragment fragment;
    final LiveLocalPresenter presenter;

    /**
     * Constructor
     */
    LiveDialogListener(LivePlayerFragment fragment, LiveLocalPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    @Override
    public final void onConfirm() {
        LiveLocalPresenter lpPresenter = presenter;
        // The flag is set before play() so that it is already true while play runs.
        lpPresenter.networkDialogShown = true;
        lpPresenter.notifyNetworkEnd();
        // Replays the channel held in playbackState, which is the channel that was paused when the
        // dialog opened.
        lpPresenter.play(lpPresenter.playbackState.getChannelId());
    }

    @Override
    public final void onDecline() {
        presenter.notifyNetworkEnd();
        EventPoster.postCloseEvent();
    }

    @Override
    public final void onDontAskAgain() {
        // Same steps as onDecline; nothing about the "don't ask again" choice is stored here.
        presenter.notifyNetworkEnd();
        EventPoster.postCloseEvent();
    }
}
