package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The Class PlayerSettings.
 */
public class PlayerSettings {
	
	/** The Constant UNDEFINED_INT. */
	public static final int UNDEFINED_INT = -1;

	/** The player live startup offset. */
	@Key("PLAYER_LIVE_STARTUP_OFFSET")
	public int playerLiveStartupOffset = UNDEFINED_INT;
	
	/** The player max num bufferings. */
	@Key("PLAYER_MAX_NUM_BUFFERINGS")
	public int playerMaxNumBufferings = UNDEFINED_INT;
	
	/** The player min time excessinve buffering. */
	@Key("PLAYER_MIN_TIME_EXCESSIVE_BUFFERING")
	public int playerMinTimeExcessinveBuffering = UNDEFINED_INT;
	
	/** The mobile default video quality. */
	@Key("MOBILE_DEFAULT_VIDEO_QUALITY")
	public int mobileDefaultVideoQuality = UNDEFINED_INT;
	
	/** The player buffer ssvod. */
	@Key("SET_BUFFER_SS_VOD")
	public String playerBufferSSVOD = null;
	
	/** The player buffer sslive. */
	@Key("SET_BUFFER_SS_LIVE")
	public String playerBufferSSLIVE = null;
	
	/** The pip inactivity timeout. */
	@Key("PIP_INACTIVITY_TIMEOUT")
	public long pipInactivityTimeout = 1000 * 60 * 10;
	
	/** The full screen inactivity timeout. */
	@Key("FULLSCREEN_INACTIVITY_TIMEOUT")
	public long fullScreenInactivityTimeout = 1000 * 60 * 120;
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// In this output, -1 (UNDEFINED_INT) means the integer key was absent from the response.
		final StringBuilder builder = new StringBuilder();
		builder.append("Player [ playerLiveStartupOffset=");
		builder.append(playerLiveStartupOffset);
		builder.append(" ,playerMaxNumBufferings=");
		builder.append(playerMaxNumBufferings);
		builder.append(" ,playerMinTimeExcessinveBuffering=");
		builder.append(playerMinTimeExcessinveBuffering);
		builder.append(" ,mobileDefaultVideoQuality=");
		// The two SET_BUFFER strings default to null and are printed unparsed.
		builder.append(mobileDefaultVideoQuality);
		builder.append(" ,playerBufferSSVOD=");
		builder.append(playerBufferSSVOD);
		builder.append(" ,playerBufferSSLIVE=");
		builder.append(playerBufferSSLIVE);
		// The defaults, if the keys are missing, are 600000 ms (1000*60*10, ten minutes) for PiP
		// and 7200000 ms (1000*60*120, two hours) for fullscreen. They are held in long and
		// multiplied in int without overflow.
		builder.append(" ,pipInactivityTimeout=");
		builder.append(pipInactivityTimeout);
		builder.append(" ,fullScreenInactivityTimeout=");
		builder.append(fullScreenInactivityTimeout);
		builder.append("]");
		return builder.toString();
	}
}
