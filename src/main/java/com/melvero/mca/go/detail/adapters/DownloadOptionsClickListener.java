package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.data.downloads.support.DownloadStateUtilsKt;

/**
 * Opens the download options for the current movie or selected episode, unless that download is
 * queued.
 */
final class DownloadOptionsClickListener implements View.OnClickListener {
    final DetailButtonAdapter presenter;

    DownloadOptionsClickListener(DetailButtonAdapter p) {
        presenter = p;
    }

    @Override
    public void onClick(View v) {
        PlayableItem request;
        // Movies carry their download state with the request; episodes are built from the selected
        // episode without it.
        if (presenter.isMovie()) {
            request = PlayableItem.fromCatalogItem(presenter.vodItem, presenter.userRights);
            // Download info
            request.downloadItemInfo = presenter.downloadState;
        } else {
            request = PlayableItem.fromEpisode(presenter.selectedEpisode.episode, presenter.userRights);
        }

		// The download options are not opened while the download is queued; downloadState must be
		// non-null here, even for episodes.
		if(!DownloadStateUtilsKt.isQueued(presenter.downloadState.state)) {
			// The request is built before the queued check. When the download is queued, the
			// request is simply dropped.
			presenter.listener2.showDownloadOptions(request);	
		}
    }
}
