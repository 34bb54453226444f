/*
 * Video-on-demand item combining cover, editorial, landscape cover, commercial and track data with
 * duration, title, movie type, provider id, genres and an emptiness check.
 */
package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.type.MovieType;

import java.util.List;

public interface VoDItem extends Item, CoverItem, EditorialItem, LandscapeCoverItem, CommercializationItem, ContentWiseItem {

	long EMPTY_ID = 0;

	int getDuration();

	String getTitle();

	MovieType getMovieType();

	long getProviderId();

	List<Genre> getGenres();

	boolean isEmpty();
}
