/*
 * Converts media kinds either from an integer code through fromInt or from a constant name through
 * fromString; both return UNKNOWN when nothing matches.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * Indica si un elemento al que estamos llegando es emisión o Make Off.
 */
public enum MediaType {
	UNKNOWN(0),
	MOVIE(1),
	TRAILER(2),
	TEASER(3),
	INTERVIEW(4),
	MAKINGOF(5),
	DOWNLOAD2PLAY(16);

	private final int value;

	private MediaType(int value) {
		this.value = value;
	}

	public static MediaType fromInt(int value) {
		for (MediaType type : values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return UNKNOWN;
	}

	public final int value() {
		return value;
	}
	
	/**
	 * Compares lower-cased constant names, so "MakingOf" gives MAKINGOF, while null or "making_of"
	 * gives UNKNOWN.
	 */
	public static MediaType fromString (String value) {
		if(value != null){
			for (MediaType mediaType : values()) {
				if (mediaType.name().toLowerCase().equals(value.toLowerCase())) {
					return mediaType;
				}
			}
		}
		return UNKNOWN;
	}
}
