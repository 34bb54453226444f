/*
 * Holds a token string and its expiration time, either parsed from JSON or passed to the
 * constructor. It decides expiry by comparing the expiration with GvpConfiguration's server time
 * plus a fixed safety margin.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GvpConfiguration;

/**
 * The Class AccessToken.
 */
public class AccessToken {

	/**
	 * Added to the server time, so a token counts as expired 60 units before its stated
	 * expiration.
	 */
	private static final int TOKEN_EXPIRATION_MARGIN_SECS = 60;

	// Expiration time in seconds. 
	@Key("Expiration")
	public long expiration;

	@Key("Token")
	public String token;

	public AccessToken() {
	}

	public AccessToken( final String token, final long expirationTime ) {
		this.token = token;
		this.expiration = expirationTime;
	}

	/**
	 * Example: with expiration 1000 and server time 950, 950 + 60 = 1010 is greater than 1000, so
	 * this returns true. An unset expiration of 0 is expired for any non-negative server time.
	 */
	public boolean isExpired() {

		// Let's add some forgiveness here
		return expiration < ( GvpConfiguration.getServerTime() + TOKEN_EXPIRATION_MARGIN_SECS );

	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "AccessToken [Expiration=" );
		builder.append( expiration );
		builder.append( ", Token=" );
		builder.append( token );
		builder.append( "]" );
		return builder.toString();
	}

}
