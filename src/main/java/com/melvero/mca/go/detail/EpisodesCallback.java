/*
 * Handles the reply to a season's episode list request for the VOD detail fragment. A non-empty
 * paged list is converted into catalog entries and passed, with the season and current episode, to
 * loadEpisodesRights. A missing or empty list resets the episodes model to an empty list with the
 * fragment's stored rights, resume data and tags. A network failure shows the series error.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.data.downloads.support.CatalogEntry;
import com.melvero.mca.go.data.downloads.support.D2pConvertKt;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

final class EpisodesCallback extends GvpRequestListener {
	
	
	//region Constructors

	EpisodesCallback(VodDetailFragment fragment, ItaasSeason season, CurrentEpisode episode) {
		this.fragment = fragment;
		this.season = season;
		this.episode = episode;
	}

	//endregion
	
	//region GvpRequestListener

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object response) {
		GVPPaginatedList episodesList = (GVPPaginatedList) response;
		// A null response, a null list and an empty list all fall to the empty-model branch.
		if (null != episodesList && null != episodesList.list && !episodesList.list.isEmpty()) {
			ArrayList<CatalogEntry> data = new ArrayList<CatalogEntry>();
			// The converted entries go into a new ArrayList, so the fragment receives a mutable
			// list of its own.
			data.addAll(D2pConvertKt.convertToD2p(episodesList.list));
			
			fragment.loadEpisodesRights(season, data, episode);
		}
		else {
			fragment.updateEpisodesModel(new ArrayList<CatalogEntry>(), fragment.userRights, fragment.resumeData, fragment.movieTags);
		}
	}

	@Override
	public final void onFailure(NetworkRequestException exception) {
		fragment.showSeriesError();
	}
	
	//endregion
	
	//region Members
	
	/** Main fragment access */
	final VodDetailFragment fragment;
	
	final ItaasSeason season;
	final CurrentEpisode episode;
	
	//endregion

}
