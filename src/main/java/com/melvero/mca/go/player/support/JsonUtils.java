/*
 * Reads a string or an int from a JSONObject and returns defaultString ("UNKNOWN") or defaultInt
 * (-1) when getString or getInt throws JSONException, for example on a missing key.
 */
package com.melvero.mca.go.player.support;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

	public static String defaultString = "UNKNOWN";
	public static int defaultInt = -1;

	public static String getString(JSONObject jsonObject, String key) {
		String result = defaultString;
		try {
			result = jsonObject.getString(key);
		} catch (JSONException ignore) {}
		return result;
	}

	public static int getInt(JSONObject jsonObject, String key) {
		int result = defaultInt;
		try {
			result = jsonObject.getInt(key);
		} catch (JSONException ignore) {
		}
		return result;
	}
}
