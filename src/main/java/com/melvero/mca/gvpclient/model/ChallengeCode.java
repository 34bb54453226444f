/*
 * Holds a challenge string and an accompanying URL read from JSON, and prints both in toString.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class ChallengeCode {

	/**
	 * Null if the JSON omits the Url key.
	 */
	@Key( "Url" )
	public String url;

	// The challenge code.
	@Key( "Challenge" )
	public String challenge;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "ChallengeCode [Challenge=" );
		builder.append( challenge );
		builder.append( ", Url=" );
		builder.append( url );
		builder.append( "]" );
		return builder.toString();
	}

}
