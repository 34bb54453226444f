/*
 * Holds the player PLAYBACK values, a buffering time and a preferred subtitle source code, each 0
 * when its key is absent.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class GVPPlayerPlayback {

	@Key("BUFFERING_TIME")
	public int bufferingTime;

	@Key("PREFERRED_SUBTITLE_SOURCE")
	public int preferredSubtitleSource;


	@Override public String toString() {
		return "GVPPlayerPlayback [" +
				" bufferingTime=" + bufferingTime +
				", preferredSubtitleSource=" + preferredSubtitleSource + "]";
	}
}
