/*
 * Carries three integer identifiers read from JSON and prints them in toString. The Google HTTP
 * client parser sets each field by matching its @Key name.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The Class AcceptServices.
 */
public class AcceptServices {

	/**
	 * A primitive int stays 0 when its key is absent from the response.
	 */
	@Key( "ID" )
	public int id;

	@Key( "ServiceId" )
	public int serviceId;

	@Key( "UserId" )
	public int userId;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "AcceptServices [id=" );
		builder.append( id );
		builder.append( ", serviceId=" );
		builder.append( serviceId );
		builder.append( ", userId=" );
		builder.append( userId );
		builder.append( "]" );
		return builder.toString();
	}

}
