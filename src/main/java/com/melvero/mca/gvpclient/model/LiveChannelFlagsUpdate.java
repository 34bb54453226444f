package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * Id and feature flags of a channel, parsed on their own for flag updates and inherited by
 * LiveChannel. Defaults apply when a key is missing from the parsed data.
 */
public class LiveChannelFlagsUpdate {

	/** The id. */
	@Key("ID")
	public long id;
	
	/** The pid. */
	@Key("Pid")
	public String pid;

	/** The is active. */
	@Key("Active")
	public boolean isActive = true;
	
	/** The requires pin. */
	@Key("RequiresPin")
	public boolean requiresPin = false;
	
	/** The is playback. */
	@Key("IsPlayback")
	public boolean isPlayback = true;
	
	/** The is dvr. */
	@Key("Dvr")
	public boolean isDvr = true;
	
	/** The is ppv. */
	@Key("Ppv")
	public boolean isPpv = true;
	
	/** The is advanced CDN services enabled. */
	@Key("AdvancedCDNServices")
	public boolean isAdvancedCDNServices = false;
	
	/** The is start over enabled. */
	public boolean isStartOver = true;
	
	/** The is restart tv enabled. */
	public boolean isRestartTV = true;
	
	@Override
	public String toString() {
		// Lists only a subset of the flags.
		return "LiveChannelFlagsUpdate"+" [id="+id+", isActive="+isActive+", isPlayback="+isPlayback+", requiresPIN="+requiresPin
				+", isPpv="+isPpv+", isDVR="+isDvr+"]";
    }
}
