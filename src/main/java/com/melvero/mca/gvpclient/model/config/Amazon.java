/*
 * Holds the Amazon section of the remote configuration and answers per-channel and per-device
 * lookups over the maps it receives. The Google HTTP client's @Key mapping fills its fields from
 * the upper-case JSON names. Channel lookups compare each key with the channel id written as a
 * decimal string. When no key matches, they fall back to the entry under the literal key
 * "default". channelIsAAmazonChannel is built on the third-party-area lookup.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.util.HashMap;

public class Amazon {

	private static final String TAG = "Amazon";
	/**
	 * Name of the entry whose value both channel lookups return when no key equals the channel id.
	 */
	private static final String DEFAULT_KEY = "default";

	private static final long UNDEFINED = -1;

	@Key("AMAZON_HARD_BUNDLE_ENABLED_DEVICES")
	public HashMap<String, Boolean> amazonHardBundleEnabledDevices;

	@Key("AMAZON_HARD_BUNDLE_ENABLED_OB")
	public boolean amazonHardBundleEnabledOb;

	@Key("AMAZON_CHANNELS_THIRDPARTY_AREA")
	public HashMap<String, String> amazonChannelsThirdPartyArea;

	@Key("AMAZON_HARD_BUNDLE_DEFAULT_REDIRECT_URL")
	public HashMap<String, String> amazonHardBundleDefaultRedirectUrl;

	@Key("AMAZON_HARD_BUNDLE_DEFAULT_SUBSCRIPTION_ID")
	public long amazonHardBundleDefaultSubscriptionId;

	@Key("AMAZON_HARD_BUNDLE_ACTIVATION_URL")
	public String amazonHardBundleActivationUrl;


	@Override
	public String toString() {
		return "Amazon{" +
				"amazonHardBundleEnabledDevices=" + amazonHardBundleEnabledDevices +
				", amazonHardBundleEnabledOb=" + amazonHardBundleEnabledOb +
				", amazonChannelsThirdPartyArea=" + amazonChannelsThirdPartyArea +
				", amazonHardBundleDefaultRedirectUrl=" + amazonHardBundleDefaultRedirectUrl +
				", amazonHardBundleDefaultSubscriptionId=" + amazonHardBundleDefaultSubscriptionId +
				", amazonHardBundleActivationUrl='" + amazonHardBundleActivationUrl + '\'' +
				'}';
	}

	/**
	 * Walks every entry instead of calling get, remembering the "default" value on the way, so an
	 * exact match returns at once and otherwise the default (or null) is returned. A null or empty
	 * map gives null. Example: {"7":"A","default":"B"} yields "A" for 7 and "B" for 9.
	 */
	public String getAmazonChannelThirdPartyArea(int channelId) {
		String defaultValue = null;
		if (amazonChannelsThirdPartyArea != null && !amazonChannelsThirdPartyArea.isEmpty()) {
			String channelString = String.valueOf(channelId);
			for (String key : amazonChannelsThirdPartyArea.keySet()) {
				String value = amazonChannelsThirdPartyArea.get(key);
				if (channelString.equals(key)) {
					return value;
				} else if (key.equals(DEFAULT_KEY)) {
					defaultValue = value;
				}
			}
		}
		return defaultValue;
	}

	/**
	 * Returns the value stored under the device id as a decimal string; unlike the channel lookups
	 * there is no "default" fallback, so an unknown id, null map or empty map gives false.
	 */
	public boolean getAmazonHardBundleEnabledDevice(int deviceId) {
		if (amazonHardBundleEnabledDevices != null && !amazonHardBundleEnabledDevices.isEmpty()) {
			String deviceString = String.valueOf(deviceId);
			for (String key : amazonHardBundleEnabledDevices.keySet()) {
				Boolean value = amazonHardBundleEnabledDevices.get(key);
				if (deviceString.equals(key)) {
					return value;
				}
			}
		}
		return false;
	}

	/**
	 * Same scan as getAmazonChannelThirdPartyArea but over the redirect-URL map: exact channel key
	 * first, then the "default" entry, otherwise null.
	 */
	public String getAmazonHardBundleDefaultRedirectUrl(int channelId) {
		String defaultValue = null;
		if (amazonHardBundleDefaultRedirectUrl != null && !amazonHardBundleDefaultRedirectUrl.isEmpty()) {
			String channelString = String.valueOf(channelId);
			for (String key : amazonHardBundleDefaultRedirectUrl.keySet()) {
				String value = amazonHardBundleDefaultRedirectUrl.get(key);
				if (channelString.equals(key)) {
					return value;
				} else if (key.equals(DEFAULT_KEY)) {
					defaultValue = value;
				}
			}
		}
		return defaultValue;
	}

	/**
	 * True only when the channel resolves, directly or through the "default" entry, to a non-null
	 * area equal to the argument; a null argument gives false. With only a "default" entry, every
	 * channel id matches that area.
	 */
	public boolean channelIsAAmazonChannel(String amazonThirdPartyArea, int channelId){
		String thirdPartyArea = getAmazonChannelThirdPartyArea(channelId);
		if(thirdPartyArea != null && amazonThirdPartyArea != null && amazonThirdPartyArea.equals(thirdPartyArea)){
			return true;
		}
		return false;
	}

}
