/*
 * Pairs each event collection constant with a string identifier and turns such an identifier back
 * into its constant through fromString.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * Identifica las colecciones de eventos.
 */
public enum EventCollection {
	
	COLLECTION_PLAY_VOD("MobileVODLogPlayback"),
	COLLECTION_PLAY_LIVE("MobileLiveLogPlayback"),
	COLLECTION_BROWSING("MobileLogOTTNavigation"),
	COLLECTION_NETWORK("MobileLogDeviceNetwork"),
	COLLECTION_PERF_PLAY_VOD("PerfPlayVod"),
	COLLECTION_PERF_PLAY_LIVE("PerfPlayLive"),
	COLLECTION_GRAPHENE_BROWSING("LogGrapheneBrowsing"),
	COLLECTION_ATV_PLAY_VOD("ATVVODLogPlayback"),
	COLLECTION_ATV_PLAY_LIVE("ATVLiveLogPlayback");
	
	private final String value;
	
	private EventCollection(String value) {
		this.value = value;
	}
	
	/**
	 * Matching ignores case, so "perfplayvod" yields COLLECTION_PERF_PLAY_VOD; null input and
	 * unmatched strings both return null rather than a default constant, so callers must check the
	 * result.
	 */
	public static EventCollection fromString(String value) {
		if (value != null) {
			for (EventCollection ec : values()) {
				if (value.equalsIgnoreCase(ec.value)) {
					return ec;
				}
			}
		}
		return null;
	}
	
	public final String value() {
		return value;
	}
}
