/*
 * Drives the DetailButtonAdapter buttons from the play-decision dialog for one request. Showing
 * clears the buttons, and hiding clears them and reports an error to the callback. Retrying picks
 * PLAY_VOD unless the cast session is already playing the item, and the callback's first flag
 * tells which case applied.
 */
package com.melvero.mca.go.detail.adapters;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.purchase.dialog.listener.ActionListener;
import com.melvero.mca.gvpclient.model.type.MediaType;

final class PlayActionCallbackImpl implements ActionListener {
    final DetailButtonAdapter presenter;
    final PlayableItem request;

    PlayActionCallbackImpl(DetailButtonAdapter p, PlayableItem r) {
        presenter = p; request = r;
    }

    @Override
    public void onShow() {
        presenter.setButtons(null);
    }

    @Override
    public void onHide() {
        presenter.setButtons(null);
        presenter.callback.onError();
    }

    @Override
    public void onRetry() {
        final CastManager cm = CastManager.getInstance();
        // A null CastManager counts as not playing, and the lookup uses the request's itemId as a
        // MOVIE.
        if(cm != null && cm.isPlayingNow(request.itemId, MediaType.MOVIE)) {
            presenter.setButtons(null);
            presenter.callback.onSubscriptionChanged(request, true, false);
        } else {
            presenter.setButtons(DetailAction.PLAY_VOD);
            presenter.callback.onSubscriptionChanged(request, false, false);
        }
    }
}
