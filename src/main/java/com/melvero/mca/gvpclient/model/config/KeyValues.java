package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The Class KeyValues.
 */
public class KeyValues {
	
	/** The global. */
	@Key("global")
	public Global global;
	
	/** The player. */
	@Key("PLAYER")
	public PlayerSettings player;
	
	/** The gvp player. */
	@Key("gvp.player")
	public GVPPlayerSettings gvpPlayer;
	
	/** The tab android. */
	@Key("TabAndroid")
	public AndroidKeyValues tabAndroid;
	
	/** The sph android. */
	@Key("SphAndroid")
	public AndroidKeyValues sphAndroid;
	
	/** The stb android. */
	@Key("AndroidTV")
	public AndroidKeyValues stbAndroid;
	
	/** The android key values. */
	public AndroidKeyValues androidKeyValues;
	
	/** The gvp notifications. */
	@Key("gvp.notifications")
	public GVPNotifications gvpNotifications;
	

	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists every annotated field but leaves out androidKeyValues, which has no @Key and so is
		// never filled by parsing; it is set elsewhere.
		final StringBuilder builder = new StringBuilder();
		builder.append("KeyValues [ Global=");
		builder.append(global);
		builder.append(", Player=");
		builder.append(player);
		builder.append(", gvpPlayer=");
		builder.append(gvpPlayer);
		builder.append(", TabAndroid=");
		builder.append(tabAndroid);
		builder.append(", SphAndroid=");
		builder.append(sphAndroid);
		builder.append(", StbAndroid=");
		builder.append(stbAndroid);
		builder.append(", gvpNotifications=");
		builder.append(gvpNotifications);
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * Checks if is valid.
	 *
	 * @return true, if is valid
	 */
	public boolean isValid() {
		// Valid needs global, gvpPlayer and androidKeyValues, plus at least one device block. The
		// player and gvpNotifications fields may be null.
		return global != null && gvpPlayer != null &&
				(tabAndroid != null || sphAndroid != null || stbAndroid != null) &&
				androidKeyValues != null;
	}
	
}
