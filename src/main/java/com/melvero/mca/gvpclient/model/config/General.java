/*
 * Holds the GENERAL configuration section, including the nested DefaultOrdering, several URLs,
 * image and link maps and a cache-invalidation period. getValidInvalidateCacheMinutesValue turns
 * the raw INVALIDATE_CACHE_MINUTES value into one that passes its checks, falling back to 30.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.util.HashMap;

public class General {

	public static final int UNDEFINED = -1;

	public static final int DEFAULT_INVALIDATE_CACHE_MINUTES = 30;

	public static final int MINIMUM_INVALIDATE_CACHE_MINUTES = 10;

	public static final int MINUTES_IN_HOUR = 60;

	@Key("GENRE_CHILDREN_ID")
	public int genreChildrenId = UNDEFINED;

	@Key("THUMBBOX_URL")
	public String thumboxUrl = null;

	@Key("DEFAULT_ORDERINGS")
	public DefaultOrdering defaultOrdering;

	@Key("SPOTLIGHT_HTTP_URL")
	public String spotlightHttpUrl = null;

	@Key("SPOTLIGHT_HTTPS_URL")
	public String spotlightHttpsUrl = null;

	@Key("PC_CLIENT_URL")
	public String webClient;

	@Key("INVALIDATE_CACHE_MINUTES")
	public int invalidateCacheMinutes = UNDEFINED;

	@Key("COL_IMAGE_URL")
	public HashMap<String, String> onlineChannelUrl = null;

	@Key("COL_URL")
	public HashMap<String, String> onlineChannelLink = null;

	@Key("USE_VSPP_DASH")
	public boolean useVSPPDash = false;

	/**
	 * Keeps the configured value only when it lies in 10..60 and divides 60 exactly, so the period
	 * splits an hour evenly; anything else, including the -1 left by a missing key, gives 30. For
	 * example, 15 stays 15, while 25 becomes 30 because 60 % 25 = 10. A value of 5 becomes 30
	 * because it is below the minimum. The range test runs before the modulo, so 0 never reaches
	 * the division.
	 */
	public int getValidInvalidateCacheMinutesValue(){
		if(invalidateCacheMinutes == UNDEFINED){
			return DEFAULT_INVALIDATE_CACHE_MINUTES;
		}else if(invalidateCacheMinutes < MINIMUM_INVALIDATE_CACHE_MINUTES ||
				invalidateCacheMinutes > MINUTES_IN_HOUR ||
				MINUTES_IN_HOUR % invalidateCacheMinutes != 0){
			return DEFAULT_INVALIDATE_CACHE_MINUTES;
		}else{
			return invalidateCacheMinutes;
		}
	}

	@Override public String toString() {
		return "General{" +
				"genreChildrenId=" + genreChildrenId +
				", thumboxUrl='" + thumboxUrl + '\'' +
				", defaultOrdering=" + defaultOrdering +
				", spotlightHttpUrl='" + spotlightHttpUrl + '\'' +
				", spotlightHttpsUrl='" + spotlightHttpsUrl + '\'' +
				", webClient='" + webClient + '\'' +
				", invalidateCacheMinutes=" + invalidateCacheMinutes +
				", onlineChannelUrl=" + onlineChannelUrl +
				", onlineChannelLink=" + onlineChannelLink +
				", useVSPPDash=" + useVSPPDash +
				'}';
	}
}
