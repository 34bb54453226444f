/*
 * Handles the paginated movie-tags response: it stores the request-time timestamp and a fresh copy
 * of the returned tags in UserCache, then passes that cached list to the listener; on failure the
 * existing cache is left as it was and the listener only gets onComplete.
 */
package com.melvero.mca.go.cache;

import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.go.cache.listener.MovieTagCallback;

import java.util.ArrayList;

final class MovieTagsResponseCallback extends GvpRequestListener {
	
	final MovieTagCallback listener;
	final long timestamp;
		
	MovieTagsResponseCallback(final MovieTagCallback listener, final long timestamp) {
		this.listener = listener;
		this.timestamp = timestamp;
	}
	
	@Override
	public final void onSuccess(@SuppressWarnings("rawtypes") final Object response) {
		// save data to cache
		final GVPPaginatedList<MovieTag> list = (GVPPaginatedList<MovieTag>) response;
		
				
		UserCache.movieTagsTimestamp = timestamp;
		// A null list field leaves an empty, non-null cache, which getUserMovieTags will then
		// serve rather than request again.
		UserCache.movieTags = new ArrayList<MovieTag>();
		if (list.list != null) {
			UserCache.movieTags.addAll(list.list);
		}
		
		if (listener != null) {
			listener.onMovieTagsLoaded(UserCache.movieTags);
		}
	}
	
	@Override
	public final void onFailure(final NetworkRequestException exception) {
		if (listener != null) {
			listener.onComplete();
		}
	}
}
