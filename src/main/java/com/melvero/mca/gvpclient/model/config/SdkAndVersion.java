/*
 * Splits the ANDROID_MIN and ANDROID_MKT strings, shaped like "[21,3.2.0]", into an SDK level and
 * an app version. The part before the first comma becomes the integer, and the part after it
 * becomes the version text.
 */
package com.melvero.mca.gvpclient.model.config;

import android.text.TextUtils;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Version;

/**
 * The Class SdkAndVersion.
 */
public class SdkAndVersion {

	/** The Constant UNDEFINED. */
	public static int UNDEFINED = -1;
	private final String SEPARATOR = ",";

	/** The android min. */
	@Key("ANDROID_MIN")
	public String androidMin;

	/** The android mkt. */
	@Key("ANDROID_MKT")
	public String androidMkt;

	@Override
	public String toString() {
		return "VersionKeyValues{" +
				"androidMin=" + androidMin +
				", androidMkt=" + androidMkt +
				'}';
	}

	/**
	 * Takes everything after the first comma and strips the brackets, so "[21, 3.2.0]" gives
	 * "3.2.0". Returns null when the value is empty or has no comma.
	 */
	private String getAppVersion(String value) {
		if(!TextUtils.isEmpty(value)) {
			if(value.contains(SEPARATOR)) {
				return removeBrackets(value.substring(value.indexOf(SEPARATOR) + 1, value.length()));
			}
		}
		return null;
	}

	/**
	 * Strips the text before the first comma, so "[21,3.2.0]" gives 21. Returns UNDEFINED for
	 * empty input, a missing comma or a non-numeric part.
	 */
	private int getSdkVersion(String value) {
		if(!TextUtils.isEmpty(value)) {
			if(value.contains(SEPARATOR)) {
				try {
					return Integer.valueOf(removeBrackets(value.substring(0, value.indexOf(SEPARATOR))));
				} catch (Exception ignored) {}
			}
		}
		return UNDEFINED;
	}

	private String removeBrackets(String value) {
		return value.replace("[", "").replace("]", "").trim();
	}

	public int getMinAndroidVersion() {
		return getSdkVersion(androidMin);
	}

	public int getMktAndroidVersion() {
		return getSdkVersion(androidMkt);
	}

	/**
	 * Passes null to Version when androidMin has no comma.
	 */
	public Version getMinAppVersion() {
		return new Version(getAppVersion(androidMin));
	}

	public Version getMktAppVersion() {
		return new Version(getAppVersion(androidMkt));
	}
}
