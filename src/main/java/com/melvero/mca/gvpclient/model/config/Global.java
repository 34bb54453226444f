/*
 * Root of the GLOBAL configuration tree: each field is one upper-case JSON section, such as
 * CHANNELMAP, GENERAL, AMAZON or COMMERCIAL_OFFER, mapped by @Key into its own model class. There
 * is no logic; toString prints each child's toString, or null for a section that was absent.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class Global {

	@Key("CHANNELMAP")
	public ChannelMap channelMap;

	@Key("SIA")
	public Sia sia;

	/**
	 * A separate AnalyticsSettings field from the one in AndroidKeyValues, filled from this
	 * object's own ANALYTICS key.
	 */
	@Key("ANALYTICS")
	public AnalyticsSettings analytics;

	@Key("LANGUAGE_ORDER")
	public LanguageOrder languageOrder;

	@Key("GENERAL")
	public General general;
	
	@Key("RECOMM")
	public Recomm recomm;

	@Key("RECOMM_STATUS")
	public RecommStatus recommStatus;

	@Key("PLAYBACK")
	public GlobalPlayback playback;

	@Key("NETFLIX")
	public Netflix netflix;

	@Key("AMAZON")
	public Amazon amazon;

	@Key("SSO")
	public Sso sso;

	@Key("SUBSCRIPTIONS")
	public Subscriptions subscriptions;

	@Key("COMMERCIAL_OFFER")
	public CommercialOffer commercialOffer;


	@Override
	public String toString() {
		return "Global{" +
				"channelMap=" + channelMap +
				", sia=" + sia +
				", analytics=" + analytics +
				", languageOrder=" + languageOrder +
				", general=" + general +
				", recomm=" + recomm +
				", recommStatus=" + recommStatus +
				", playback=" + playback +
				", netflix=" + netflix +
				", amazon=" + amazon +
				", sso=" + sso +
				", subscriptions=" + subscriptions +
				", commercialOffer=" + commercialOffer +
				'}';
	}
}
