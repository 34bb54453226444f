/*
 * Holds a single URL string read from the JSON key "Url".
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class RestartTVUrl {

	@Key("Url")
	public String url;
}
