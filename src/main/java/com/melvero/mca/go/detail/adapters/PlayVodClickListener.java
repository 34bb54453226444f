package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.go.common.playable.PlayableItem;

/**
 * Plays the current movie, or the selected episode when the item is not a movie.
 */
final class PlayVodClickListener implements View.OnClickListener {
    final DetailButtonAdapter presenter;

    PlayVodClickListener(DetailButtonAdapter p) {
        presenter = p;
    }

    @Override
    public void onClick(View v) {
        // No download state is attached, even for movies. selectedEpisode must be set when the
        // item is not a movie.
        PlayableItem request = presenter.isMovie() ?
            PlayableItem.fromCatalogItem(presenter.vodItem, presenter.userRights) :
            PlayableItem.fromEpisode(presenter.selectedEpisode.episode, presenter.userRights);

        presenter.listener2.checkPinAndPlay(request);
    }
}
