/*
 * Episode counterpart of the play-decision listener: show and hide do nothing, and retry appends
 * PLAY_IN_CC when the cast manager is already playing the request's item, otherwise PLAY_VOD.
 */
package com.melvero.mca.go.detail.adapters;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.purchase.dialog.listener.ActionListener;
import com.melvero.mca.gvpclient.model.type.MediaType;

final class PlayActionHandler implements ActionListener {
    final EpisodeActionHandler owner;

    PlayActionHandler(EpisodeActionHandler o) {
        owner = o;
    }

    @Override
    public void onShow() {
        // NOP
    }

    @Override
    public void onHide() {
        // NOP
    }

    @Override
    public void onRetry() {
        final CastManager cm = CastManager.getInstance();
        if(cm != null && cm.isPlayingNow(owner.request.itemId, MediaType.MOVIE)) {
            // owner.owner is the DetailAdapter whose episodeActions is keyed by episode id.
            owner.owner.episodeActions.append(owner.episodeItem.episode.id, EpisodeActionType.PLAY_IN_CC);
        } else {
            owner.owner.episodeActions.append(owner.episodeItem.episode.id, EpisodeActionType.PLAY_VOD);
        }
    }
}
