/*
 * Receives loaded current episodes as a list, plus a separate completion signal.
 */
package com.melvero.mca.go.cache.listener;

import com.melvero.mca.gvpclient.model.CurrentEpisode;

import java.util.List;

public interface CurrentEpisodeCallback {
	
	public void onEpisodesLoaded(List<CurrentEpisode> currentEpisodes);
	public void onComplete();

}
