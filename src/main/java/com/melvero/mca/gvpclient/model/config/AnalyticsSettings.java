/*
 * Holds the ANALYTICS section: batch size, batch time limit, an AppsFlyer key and a Youbora
 * integration level, mapped by @Key. The int fields start at UNDEFINED_INT (-1), so an absent key
 * stays distinct from a received 0, the value of DISABLED.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class AnalyticsSettings {

	public static final int UNDEFINED_INT = -1;
	public static final int DISABLED = 0;


	@Key("ANALYTICS_BATCH_SIZE")
	public int analyticsBatchSize = UNDEFINED_INT;

	@Key("ANALYTICS_BATCH_TIME_LIMIT")
	public int analyticsBatchTimeLimit = UNDEFINED_INT;

	@Key("APPSFLYER_DEV_KEY")
	public String appsFlyerDevKey = null;

	@Key("YOUBORA_INTEGRATION_LEVEL")
	public int youboraIntegrationLevel = UNDEFINED_INT;


	@Override
	public String toString() {
		// The AppsFlyer key is left out of this output.
		return "Analytics [ analyticsBatchSize=" + analyticsBatchSize +
				" ,analyticsBatchTimeLimit=" + analyticsBatchTimeLimit +
				", youboraIntegrationLevel=" + youboraIntegrationLevel +
				"]";
	}
}
