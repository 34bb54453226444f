package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.go.data.downloads.support.CatalogEntry;
import com.melvero.mca.go.data.downloads.support.DownloadInfo;
import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

/**
 * Despite its name it also handles success, publishing the episode entries and selecting the main
 * episode.
 */
final class RelatedContentsErrorCallback implements ResultListener {
	
	
	//region Constructors

	RelatedContentsErrorCallback(SeasonEpisodesCallback callback) {
		this.parent = callback;
	}

	//endregion
	
	//region ResultListener

	@Override
	public final void onSuccess(Object data) {
		// Refresh the seasons as we already have all the data
		parent.fragment.seasonsSpinner.setVisibility(View.VISIBLE);
		parent.fragment.episodesView.setVisibility(View.VISIBLE);
		// A new list replaces the old one so the episodes already displayed are not changed in
		// place.
		parent.fragment.episodeItems = new ArrayList<CatalogEntry>();
		parent.fragment.episodeItems.addAll(parent.episodes);
		parent.fragment.updateEpisodesModel(parent.fragment.episodeItems, parent.fragment.userRights, parent.fragment.resumeData, parent.fragment.movieTags);
		// First try to focus on the last episode watched 
		parent.fragment.selectEpisode(parent.currentEpisode);
		// If no episode was selected yet, take the adapter's selected entry and load it
		if (null == parent.fragment.mainEpisodeItem) {
			// Falls back to the adapter's selected index, which must be within the entries, or to
			// null when there are none.
			parent.fragment.mainEpisodeItem = (null != parent.fragment.episodesAdapter.items && !parent.fragment.episodesAdapter.items.isEmpty())
					? parent.fragment.episodesAdapter.items.get(parent.fragment.episodesAdapter.selectedPosition)
					: null;
			
			// Fetched after the main episode is fixed so the series view and download state
			// describe the same entry.
			DownloadInfo info = parent.fragment.getEpisodeDownloadInfo(parent.fragment.mainEpisodeItem);
			parent.fragment.updateSerieView(parent.fragment.currentItem, parent.fragment.mainEpisodeItem, parent.fragment.userRights, parent.fragment.userSubscriptions, parent.fragment.movieTags, info);
		}
		

		// Finally we update now the download error (if there is because all information is present)
		parent.fragment.refreshDownloadError();
		
		parent.fragment.updateSeasonButtons(parent.season);
	}

	@Override
	public final void onError(NetworkRequestException exception) {
		parent.fragment.showSeriesError();
	}
	
	//endregion

	
	//region Members
	
	final SeasonEpisodesCallback parent;
	
	//endregion
}
