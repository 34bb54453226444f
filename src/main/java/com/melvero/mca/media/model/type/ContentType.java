/*
 * Content kinds, each tagged with a private integer code counting up from 0.
 */
package com.melvero.mca.media.model.type;

public enum ContentType {
	UNKNOWN(0),
	MOVIE(1),
	LIVE(2);
	
	private final int code;
	
	private ContentType(int code) {
		this.code = code;
	}
}
