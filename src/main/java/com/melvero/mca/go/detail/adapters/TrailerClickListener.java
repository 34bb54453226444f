/*
 * Builds a trailer request at click time from the DetailButtonAdapter. A movie uses vodItem and
 * userRights, while any other item uses the current season and ignores userRights.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.go.common.playable.PlayableItem;

/**
 * Plays the trailer of the movie, or of the season for a series.
 */
final class TrailerClickListener implements View.OnClickListener {
    final DetailButtonAdapter presenter;

    TrailerClickListener(DetailButtonAdapter p) {
        presenter = p;
    }

    @Override
    public void onClick(View v) {
        PlayableItem request = null;
        if (presenter.isMovie()) {
            request = PlayableItem.fromCatalogItem(presenter.vodItem, presenter.userRights);
        } else {
            // With no season loaded the request stays null and the click does nothing.
            if (null != presenter.season) {
                request = PlayableItem.fromSeason(presenter.season);
            }
        }

        if (null != request)
            presenter.listener2.playTrailer(request);
    }
}
