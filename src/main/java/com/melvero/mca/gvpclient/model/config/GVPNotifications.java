/*
 * Wraps a DefaultSettings object read from a DEFAULTSETTINGS key and holds nothing else.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class GVPNotifications {

	@Key("DEFAULTSETTINGS")
	public DefaultSettings defaultSettings;

	@Override public String toString() {
		return "GVPNotifications [ DefaultSettings=" + defaultSettings + "]";
	}
}
