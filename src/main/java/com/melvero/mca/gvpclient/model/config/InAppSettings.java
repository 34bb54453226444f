/*
 * Holds the INAPP section: registration and password-reminder URLs, null when absent, and two
 * switches for web-view registration and automatic login, false when absent.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class InAppSettings {

	
	@Key("URL_REGISTRATION")
	public String urlRegistration = null;
	
	@Key("URL_REMEMBER_PASSWORD")
	public String urlRememberPassword = null;
	
	@Key("WEBVIEW_REGISTRATION")
	public boolean webviewRegistration = false;
	
	@Key("AUTOLOGIN_REGISTRATION")
	public boolean autologinRegistration = false;
	
	@Override
	public String toString() {
		return "InAppSettings" +
				" [ urlRegistration=" + urlRegistration +
				" urlRememberPassword=" + urlRememberPassword +
				" webviewRegistration=" + webviewRegistration +
				"autologinRegistration=" + autologinRegistration + "]";
	}
	
}
