/*
 * Holds the SIA_ENABLED flag, which stays false when the key is absent from the parsed data.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class Sia {
	
	/** The sia enabled. */
	@Key("SIA_ENABLED")
	public boolean siaEnabled;
	
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("SIA [siaEnabled=");
		builder.append(siaEnabled);
		builder.append("]");
		return builder.toString();
	}

}
