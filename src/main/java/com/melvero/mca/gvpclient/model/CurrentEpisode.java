/*
 * Holds the series, season and episode ids read from JSON, which together point at one episode.
 * Each id is a long that stays 0 when its key is absent.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class CurrentEpisode {

	@Key( "EpisodeId" )
	public long episodeId;

	@Key( "SeasonId" )
	public long seasonId;

	@Key( "SeriesId" )
	public long seriesId;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "CurrentEpisode [seriesId=" );
		builder.append( seriesId );
		builder.append( ", seasonId=" );
		builder.append( seasonId );
		builder.append( ", episodeId=" );
		builder.append( episodeId );
		builder.append( "]" );
		return builder.toString();
	}

}
