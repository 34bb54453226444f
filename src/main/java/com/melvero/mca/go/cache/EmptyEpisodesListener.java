/*
 * Placeholder CurrentEpisodeCallback whose two methods only read UserCache.logTag, so
 * prefetchCurrentEpisodes can queue it and start an episodes load while ignoring the loaded list.
 */
package com.melvero.mca.go.cache;

import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.go.cache.listener.CurrentEpisodeCallback;

import java.util.List;

/**
 * No-op listener used to prefetch the current episodes.
 */
final class EmptyEpisodesListener implements CurrentEpisodeCallback {
	
	@Override
	public final void onComplete() {
		String logTag = UserCache.logTag;
	}

	@Override
	public final void onEpisodesLoaded(final List<CurrentEpisode> episodes) {
		String logTag = UserCache.logTag;
	}
	
}
