/*
 * Copies loaded movie tags into the VOD detail fragment and refreshes its tag display; completion
 * clears them.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.go.cache.listener.MovieTagCallback;

import java.util.ArrayList;
import java.util.List;

final class MovieTagsCallback implements MovieTagCallback {
	
	
	//region Constructors

	MovieTagsCallback(VodDetailFragment fragment) {
		this.fragment = fragment;
	}

	//endregion
	
	
	//region MovieTagCallback

	@Override
	public final void onMovieTagsLoaded(List<MovieTag> movieTags) {
		// A null list stays null instead of being copied, since the ArrayList copy constructor
		// throws on null.
		if (null == movieTags) {
			fragment.movieTags = null;
		}
		else {
			fragment.movieTags = new ArrayList<MovieTag>(movieTags);
		}
		fragment.updateMovieTags(fragment.movieTags);
	}

	@Override
	public final void onComplete() {
		// Completion resets tags to null, so updateMovieTags must accept null.
		fragment.movieTags = null;
		fragment.updateMovieTags(fragment.movieTags);
	}
	
	//endregion
	
	
	/** Main fragment access. */
	final VodDetailFragment fragment;
}
