/*
 * Maps codes 0 to 3 to playback quality levels; fromInt returns NONE, the code-0 default, for any
 * unmatched code, so 4 reads as NONE.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PlaybackRightType {

	/** Por defecto */
	NONE(0),
	
	/** SD */
	SD(1),
	
	/** HD */
	HD(2),
	
	/** FullHD */
	FULLHD(3),
	
	;
	private final int value;

	private PlaybackRightType(int value) {
		this.value = value;
	}
	
	public static PlaybackRightType fromInt(int value) {
		for (PlaybackRightType type : values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return NONE;
	}

	public final int value() {
		return value;
	}
}
