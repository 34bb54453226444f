/*
 * Item combining id, video frame, track id, editorial image and commercial data with release date,
 * distributor, movie type, title and an emptiness check.
 */
package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.MovieType;

public interface L7DItem extends Item, VideoFrameItem, ContentWiseItem, EditorialItem, CommercializationItem {

	long EMPTY_ID = 0;

	long getReleaseDate();

	String getDistributor();

	MovieType getMovieType();

	String getTitle();

	boolean isEmpty();
}
