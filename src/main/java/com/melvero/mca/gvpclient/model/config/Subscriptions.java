package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.util.HashMap;

/**
 * The Class Subscriptions.
 */
public class Subscriptions {

	/** If subscriptions area is enabled. */
	@Key("SUBSCRIPTIONS_AREA_ENABLED")
	public HashMap<String, Boolean> subscriptionsAreaEnabled;

	/** The bu cancel enabled. */
	@Key("BU_CANCEL_ENABLED")
	public boolean buCancelEnabled;



	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// subscriptionsAreaEnabled has no default and stays null when the key is absent; callers
		// must check it before looking up.
		return "Subscriptions{" +
				"buCancelEnabled=" + buCancelEnabled +
				", subscriptionsAreaEnabled=" + subscriptionsAreaEnabled +
				'}';
	}
	
}
