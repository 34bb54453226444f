package com.melvero.mca.go.player.ui.mode;

/**
 * Defines the mode of the player view.
 */
public enum PlayerMode
{
	/**
	 * Player mode for live channels.
	 */
	LIVE,

	LIVE_ADVANCED_TV,

	/**
	 * Player mode for on-demand content.
	 */
	VOD,

	VOD_DTP
}
