/*
 * Receives the related contents for a season and its episodes in the VOD detail fragment. A
 * non-empty reply is copied and passed to RelatedContentsTask, which attaches each entry to the
 * season or to an episode. RelatedContentsErrorCallback then rebuilds the episode list, selects
 * the current episode and updates the season buttons. Both helpers read these fields through their
 * parent reference, so the fields must stay set while the task runs.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.data.downloads.support.CatalogEntry;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

final class SeasonEpisodesCallback extends GvpRequestListener {
	
	
	//region Constructors

	SeasonEpisodesCallback(VodDetailFragment fragment, List<CatalogEntry> episodes, ItaasSeason season, CurrentEpisode episode) {
		this.fragment = fragment;
		this.episodes = episodes;
		this.season = season;
		this.currentEpisode = episode;
	}

	//endregion
	
	//region GvpRequestListener

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object response) {
		GVPPaginatedList<ItaasRelatedContent> relatedContentsList = (GVPPaginatedList<ItaasRelatedContent>) response;
		// Unlike RelatedContentCallback, an empty reply here counts as a series error, not a page
		// error.
		if (null == relatedContentsList || null == relatedContentsList.list || relatedContentsList.list.isEmpty()) {
			fragment.showSeriesError();
		}
		else {
			// Copy entries
			List<ItaasRelatedContent> relatedContents = new ArrayList<ItaasRelatedContent>();
			// The task iterates this copy rather than the response's own list.
			relatedContents.addAll(relatedContentsList.list);
			
			// The second listener receives the task outcome: its onSuccess refreshes the episode
			// UI and its onError shows the series error.
			GVPClient.executeTask(new RelatedContentsTask(this, relatedContents), new RelatedContentsErrorCallback(this));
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
	
	/** Model for the season episodes */
	final List<CatalogEntry> episodes;
	/** Season reference */
	final ItaasSeason season;
	/** Current season episode reference */
	final CurrentEpisode currentEpisode;
	
	//endregion

}
