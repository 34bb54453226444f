/*
 * Holds an access token and a payment-method string, filled from the JSON keys "Token" and "MoP".
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class NetflixToken {

	/*
	 * The margin in seconds for token expiration.
	 */
	private static final int TOKEN_EXPIRATION_MARGIN_SECS = 60;

	@Key("Token")
	public String token;

	/**
	 * Starts as an empty string rather than null.
	 */
	@Key("MoP")
	public String methodOfPayment = "";

	@Override
	public String toString() {
		return "AccessToken [Token=" + token + "]";
	}
}
