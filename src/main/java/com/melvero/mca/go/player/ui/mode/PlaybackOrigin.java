package com.melvero.mca.go.player.ui.mode;

/**
 * Whether playback happens locally or remotely.
 */
public enum PlaybackOrigin
{
	/**
	 * Playback on this device.
	 */
	LOCAL,

	/**
	 * Playback on another device.
	 */
	REMOTE
}
