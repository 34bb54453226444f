package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * Missing values stay 0.
 */
public class GlobalPlayback {

	@Key("HEARTBEAT_WINDOW")
	public long hearbeatWindow;

	@Key("BUFFER_CDN")
	public long bufferCDN;

	@Override public String toString() {
		return "GVPPlayerPlayback [" +
				" bufferCDN=" + bufferCDN +
				", hearbeatWindow=" + hearbeatWindow + "]";
	}
}
