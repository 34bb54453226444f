/*
 * Groups the Android-specific configuration sections, each nested object mapped by @Key from its
 * JSON name, for example D2P into D2PKeyValues and UPDATE into SdkAndVersion. It has no logic; a
 * section missing from the JSON leaves its field null, which toString prints as null.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class AndroidKeyValues {
	
	@Key("ANALYTICS")
	public AnalyticsSettings analytics;

	@Key("DEFAULTSETTINGS")
	public DefaultSettings defaultSettings;
	
	@Key("PLAYER")
	public PlayerSettings player;
	
	@Key("NETFLIX")
	public NetflixKeyValue netflix;
	
	@Key("INAPP")
	public InAppSettings inApp;
	
	@Key("D2P")
	public D2PKeyValues dtp;
	
	@Key("UPDATE")
	public  SdkAndVersion version;

	@Override
	public String toString() {
		return "AndroidKeyValues{" +
				"analytics=" + analytics +
				", defaultSettings=" + defaultSettings +
				", player=" + player +
				", netflix=" + netflix +
				", inApp=" + inApp +
				", dtp=" + dtp +
				", version=" + version +
				'}';
	}
}
