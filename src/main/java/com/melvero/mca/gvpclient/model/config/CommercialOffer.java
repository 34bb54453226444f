/*
 * Holds the COMMERCIAL_OFFER section, a single flag that reads false when its key is absent.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class CommercialOffer {

	@Key("SHOW_ONLY_SUBSCRIBED_BY_DEFAULT")
	public boolean showOnlySubscribedByDefault;

	@Override
	public String toString() {
		return "CommercialOffer{" +
				"showOnlySubscribedByDefault=" + showOnlySubscribedByDefault +
				'}';
	}
}
