/*
 * Holds the RESUME settings: a behaviour code plus lower and upper bounds. Each starts at
 * UNDEFINED_INT (-1), so a missing key stays recognisable. The JSON key BEHAVIOR maps to the field
 * behaviour.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class GVPPlayerResume {
	public static final int UNDEFINED_INT = -1;

	@Key("BEHAVIOR")
	public int behaviour = UNDEFINED_INT;

	@Key("LOWER_BOUND")
	public int lowerBound = UNDEFINED_INT;

	@Key("UPPER_BOUND")
	public int upperBound = UNDEFINED_INT;

	@Override public String toString() {
		return "GVPPlayerResume [" +
				" behaviour=" + behaviour +
				", lowerBound=" + lowerBound +
				", upperBound=" + upperBound +
				"]";
	}
}
