/*
 * Forwards the result of a current-episode lookup to the VOD detail fragment, passing the loaded
 * list, or null when the lookup completes without one.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.cache.listener.CurrentEpisodeCallback;
import com.melvero.mca.gvpclient.model.CurrentEpisode;

import java.util.List;

final class CurrentEpisodesCallback implements CurrentEpisodeCallback {
	
	
	//region Constructors

	CurrentEpisodesCallback(VodDetailFragment fragment) {
		this.fragment = fragment;
	}

	//endregion

	
	//region CurrentEpisodeCallback
	
	@Override
	public final void onEpisodesLoaded(List<CurrentEpisode> episodes) {
		fragment.openCurrentEpisode(episodes);
	}
	
	@Override
	public final void onComplete() {
		// Completion hands null to openCurrentEpisode, so that method must accept a missing list.
		fragment.openCurrentEpisode(null);
	}
	
	//endregion
	
	
	/** Main fragment access. */
	final VodDetailFragment fragment;
}
