/*
 * Track kinds, each tagged with a private integer code, UNKNOWN being 0.
 */
package com.melvero.mca.media.model.type;

public enum TrackType {
	UNKNOWN(0), AUDIO(1), SUBTITLE(2), VIDEO(3);

	private final int code;

	private TrackType(int code) {
		this.code = code;
	}
}
