/*
 * Groups the player configuration into four nested sections, PLAYBACK, EVENTS, PLAYBACKLIVE and
 * RESUME; @Key parses each into its own class and leaves it null when absent.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class GVPPlayerSettings {
	
	@Key ("PLAYBACK")
	public GVPPlayerPlayback playback;
		
	@Key("EVENTS")
	public GVPPlayerEvents events;
	
	@Key("PLAYBACKLIVE")
	public GVPPlayerPlaybackLive playbackLive;

	@Key("RESUME")
	public GVPPlayerResume resume;

	@Override public String toString() {
		return "GVPPlayer [" +
				" events=" + events +
				", playback=" + playback +
				", playbackLive=" + playbackLive +
				", resume=" + resume + "]";
	}
}
