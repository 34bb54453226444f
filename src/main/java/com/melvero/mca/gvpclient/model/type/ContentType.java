/*
 * Maps integer codes to content kinds; fromInt checks each constant and returns ANY for an
 * unmatched code, for example 7.
 */
package com.melvero.mca.gvpclient.model.type;

public enum ContentType {
	ANY(0),
	MOVIE(1),
	TV_SERIES(2),
	TRAILER(3);

	private final int value;
	
	private ContentType(int value) {
		this.value = value;
	}
	
	public static ContentType fromInt(int value) {
		for (ContentType type : values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return ANY;
	}

	public final int value() {
		return value;
	}
}
