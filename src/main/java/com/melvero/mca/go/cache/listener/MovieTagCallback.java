/*
 * Receives loaded movie tags as a list, plus a separate completion signal.
 */
package com.melvero.mca.go.cache.listener;

import com.melvero.mca.gvpclient.model.MovieTag;

import java.util.List;

public interface MovieTagCallback {
	
	public void onMovieTagsLoaded(List<MovieTag> movieTags);
	public void onComplete();

}
