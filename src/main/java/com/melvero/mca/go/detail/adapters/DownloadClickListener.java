package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.go.common.playable.PlayableItem;

/**
 * Queues the download of the current movie or selected episode.
 */
final class DownloadClickListener implements View.OnClickListener {
    /**
     * Set once by the adapter that builds this listener; its state is read on each tap.
     */
    final DetailButtonAdapter presenter;

    DownloadClickListener(DetailButtonAdapter p) {
        presenter = p;
    }

    @Override
    public void onClick(View v) {
        PlayableItem request;
        // The download state is attached only for movies, as in the download options.
        if (presenter.isMovie()) {
            request = PlayableItem.fromCatalogItem(presenter.vodItem, presenter.userRights);
            // Download info
            request.downloadItemInfo = presenter.downloadState;
        } else {
            // For a series, selectedEpisode must be set before the tap. The episode request goes
            // out without any download state.
            request = PlayableItem.fromEpisode(presenter.selectedEpisode.episode, presenter.userRights);
        }

        // Unlike the options button, this does not check whether the download is already queued.
        presenter.listener2.startDownload(request);
    }
}
