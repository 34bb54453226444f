/*
 * Holds the DEFAULTSETTINGS section, mapped by @Key from JSON names: timeouts, request limits, EPG
 * and PVR periods, URLs and feature switches. Numeric fields start at UNDEFINED_INT or
 * UNDEFINED_LONG (-1), so a missing key leaves a recognisable value. The exception is
 * detailRecomNumber, which starts at 10. The only behaviour is channelIsANetflixChannel, which
 * tests membership in the Netflix third-party-area map.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.util.HashMap;

public class DefaultSettings {

	/**
	 * Initial value of the int fields, kept when their key is absent from the parsed JSON.
	 */
	public static final int UNDEFINED_INT = -1;

	/**
	 * detailRecomNumber starts at this usable count instead of a sentinel, so it reads 10 when its
	 * key is missing.
	 */
	public static final int DETAIL_RECOM_NUMBER_DEFAULT = 10;

	public static final long UNDEFINED_LONG = -1;

	@Key("GEN_DEFAULT_HTML5_LOAD_TIMEOUT")
	public int html5LoadTimeout = UNDEFINED_INT;

	@Key("GEN_MAX_NUM_PARALLEL_UNIAPI_REQUESTS")
	public int maxNumParallelUniapiRequests = UNDEFINED_INT;

	@Key("GEN_SLOT_TIME_EPG_DOWNLOAD")
	public long slotTimeEpgDownload = UNDEFINED_LONG;

	@Key("GEN_UNIAPI_CONNECT_TIMEOUT")
	public int connectTimeout = UNDEFINED_INT;

	@Key("GEN_UNIAPI_EPG_CHANNELS_LIMIT")
	public int epgChannelsLimit = UNDEFINED_INT;

	@Key("GEN_UNIAPI_LIMIT")
	public int uniapiLimit = UNDEFINED_INT;

	@Key("GEN_UNIAPI_READ_TIMEOUT")
	public int readTimeout = UNDEFINED_INT;

	@Key("GEN_UNIAPI_RETRY_COUNT")
	public int retryCount = UNDEFINED_INT;

	@Key("GEN_HTML5_BASE_URL")
	public String html5BaseUrl = null;

	@Key("GEN_ENABLE_HIGH_LOAD_REQUESTS")
	public boolean enableHighLoadRequests = false;

	/**
	 * Only the keys of this map are consulted by channelIsANetflixChannel; its values are not read
	 * in this class.
	 */
	@Key("NETFLIX_CHANNELS_THIRDPARTY_AREA")
	public HashMap<String, String> netflixChannelsThirdpartyArea;

	@Key("PANIC_BUTTON_ACTIVATION")
	public boolean panicButtonActivation;

	@Key("PANIC_BUTTON_PID")
	public String panicButtonPid;

	@Key("PVR_SYNC_PERIOD")
	public int pvrSyncPeriod = UNDEFINED_INT;
	
	@Key("TVOD_ENABLED")
	public boolean tVodEnable = false;

	@Key("GCM_SENDER_ID")
	public String gcmSenderId = null;

	@Key("ENABLE_CHROMECAST")
	public boolean enableChromecast = false;

	@Key("PRIVACY_POLICY")
	public String privacyPolicy = null;

	@Key("ENABLE_EXTERNAL_LANDING_PAGE")
	public boolean enableExternalLandingPage;

	@Key("HOME_CAROUSEL_CONTENTS")
	public int homeCarouselContents = UNDEFINED_INT;

	@Key("HOME_CAROUSEL_NUMBER")
	public int homeCarouselNumber = UNDEFINED_INT;

	@Key("DETAIL_RECOM_NUMBER")
	public int detailRecomNumber = DETAIL_RECOM_NUMBER_DEFAULT;

	@Key("MESSAGES_URL")
	public String messagesUrl = null;

	@Key("ANONYMOUS_MODE_ENABLED")
	public boolean anonymousModeEnabled;

	/**
	 * Compares the argument with the map's keys, not its values, using exact string equality; a
	 * null or empty map gives false. With keys {"NFX"}, "NFX" is true and "nfx" is false.
	 */
	public boolean channelIsANetflixChannel(String thirdPartyArea){
		if(this.netflixChannelsThirdpartyArea != null && this.netflixChannelsThirdpartyArea.size() > 0 ){
			return this.netflixChannelsThirdpartyArea.keySet().contains(thirdPartyArea);
		}
		return false;
	}

	/**
	 * Leaves out enableHighLoadRequests, netflixChannelsThirdpartyArea, tVodEnable,
	 * enableChromecast, homeCarouselContents, homeCarouselNumber and detailRecomNumber.
	 */
	@Override
	public String toString() {
		return "DefaultSettings [ html5LoadTimeout=" + html5LoadTimeout +
				" html5baseUrl=" + html5BaseUrl +
				" maxNumParallelUniapiRequests=" + maxNumParallelUniapiRequests +
				", slotTimeEpgDownload=" + slotTimeEpgDownload +
				", connectTimeout=" + connectTimeout +
				", epgChannelsLimit=" + epgChannelsLimit +
				", uniapiLimit=" + uniapiLimit +
				", pvrSyncPeriod=" + pvrSyncPeriod +
				", readTimeout=" + readTimeout +
				", retryCount=" + retryCount +
				", gcmSenderId=" + gcmSenderId +
				", privacyPolicy=" + privacyPolicy +
				" enableExternalLandingPage=" + enableExternalLandingPage +
				", panicButtonActivation=" + panicButtonActivation +
				" panicButtonPid=" + panicButtonPid +
				" messagesUrl=" + messagesUrl +
				" anonymousModeEnabled=" + anonymousModeEnabled +
				" ]";
	}
}
