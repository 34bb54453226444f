/*
 * Holds Netflix settings that the Google HTTP client JSON parser fills from the keys named in each
 * @Key annotation. A key absent from the data leaves its field at its initial value, so the map
 * starts empty rather than null.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.util.HashMap;

/**
 * The Class Netflix.
 */
public class Netflix {

	/** The enabled netflix service. */
	@Key("ENABLED_NETFLIX_SERVICE")
	public HashMap<String, Boolean> enabledNetflixService = new HashMap<String, Boolean>();

	/** The endpoint revenueshare. */
	@Key("ENDPOINT_REVENUESHARE")
	public String endpointRevenueShare;	
	
	/**
	 * Stays false unless the parsed data carries BILLING_ENABLED as true.
	 */
	@Key("BILLING_ENABLED")
	public boolean billingEnabled = false;
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints only the billing flag and the revenue-share endpoint, for logging.
		final StringBuilder builder = new StringBuilder();
		builder.append("Netflix [ billingEnabled=");
		builder.append(billingEnabled);
		builder.append("endpointRevenueShare=");
		builder.append(endpointRevenueShare);
		builder.append("]");
		return builder.toString();
	}
	
}
