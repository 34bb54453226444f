/*
 * Maps codes 0 to 2 to playback kinds; fromInt falls back to NonPlayback, code 0, so an unmatched
 * code like 5 is treated as NonPlayback.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PlaybackType {

	NonPlayback(0),

	PlaybackRight(1),

	Both(2),

	;

	private final int value;

	private PlaybackType(int value) {
		this.value = value;
	}
	
	public static PlaybackType fromInt(int value) {
		for (PlaybackType type : values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return NonPlayback;
	}

	public final int value() {
		return value;
	}

}
