/*
 * Holds mutable static strings shared across the app: service and content endpoints, app and
 * client codes, the same locale in hyphen and underscore forms, and per-session user, device and
 * session identifiers that start empty.
 */
package com.melvero.mca.go.common.config;

public final class AppConfig
{

	public static String	serviceUrl		= "https://api.streamhost.example/service3.0/";
	public static String	appCode			= "28";									
	public static String	mobileUrl		= "https://app.streamhost.example/28/android/v7.1.0/";
	public static String	userToken		= "";
	public static String	deviceId		= "";
	public static String	sessionId		= "";
	public static String	contentApiUrl	= "http://catalog.mediahost.example/";
	public static String	locale			= "es-PE";
	public static String	clientKey		= "CLIENT_KEY_PLACEHOLDER";

	public static String	localeCode		= "es_PE";

}
