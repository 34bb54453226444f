/*
 * Describes a channel map assigned to a user, as parsed from JSON. It pairs the map's own id, name
 * and title with the id and name of a region and of a TV technology.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class ChannelUserMap {

	/**
	 * Sentinel value -1 for callers to use. The id field does not start at this value, so a
	 * response without ID leaves id at 0.
	 */
	public static final int CHANNEL_MAP_ID_NONE = -1;

	@Key( "ID" )
	public long id;

	@Key( "Name" )
	public String name;

	@Key( "Title" )
	public String title;

	@Key( "RegionId" )
	public int regionId;

	@Key( "RegionName" )
	public String regionName;

	@Key( "TvTechnologyId" )
	public int tvTechnologyId;

	@Key( "TvTechnologyName" )
	public String tvTechnologyName;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "ChannelUserMap [id=" );
		builder.append( id );
		builder.append( ", name=" );
		builder.append( name );
		builder.append( ", title=" );
		builder.append( title );
		builder.append( ", regionId=" );
		builder.append( regionId );
		builder.append( ", regionName=" );
		builder.append( regionName );
		builder.append( ", tvtechnologyId=" );
		builder.append( tvTechnologyId );
		builder.append( ", tvtechnologyName=" );
		builder.append( tvTechnologyName );
		builder.append( "]" );
		return builder.toString();
	}

}
