/*
 * Holds global PLAYBACK values: a heartbeat window, a CDN buffer and a DRM issuer URL.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class GlobalPlayback {

	@Key("HEARTBEAT_WINDOW")
	public long hearbeatWindow;

	@Key("BUFFER_CDN")
	public long bufferCDN;

	@Key("DRM_ISSUER_URL")
	public String drmIssuerUrl;

	@Override public String toString() {
		// Prints only the two numbers, under the label GVPPlayerPlayback.
		return "GVPPlayerPlayback [" +
				" bufferCDN=" + bufferCDN +
				", hearbeatWindow=" + hearbeatWindow + "]";
	}
}
