/*
 * Holds the two playback batch intervals of the player EVENTS section; both are uninitialised
 * longs, so missing keys read as 0.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class GVPPlayerEvents {

	@Key("PLAYBACK_BATCH_INTERVAL")
	public long playbackBatchInterval;

	@Key("PLAYBACK_BATCH_INTERVAL_DEFAULT")
	public long  playbackBatchIntervalDefault;

	@Override public String toString() {
		return "GVPPlayerEvents [" +
				" playbackBatchInterval=" + playbackBatchInterval +
				", playbackBatchIntervalDefault=" + playbackBatchIntervalDefault + "]";
	}
}
