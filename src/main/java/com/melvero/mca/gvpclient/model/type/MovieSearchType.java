/*
 * Maps codes 0 to 4 to movie search modes; fromInt checks each constant and returns UNKNOWN for
 * any other code, for example 5.
 */
package com.melvero.mca.gvpclient.model.type;

public enum MovieSearchType {

	UNKNOWN(0), ALLFIELDS (1),  TITLE (2),  PERSON (3),  GENRE (4), ;
	
	private final int value;
	
	private MovieSearchType(int value) {
		this.value = value;
	}
	
	public static MovieSearchType fromInt(int value) {
		for (MovieSearchType type : values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return UNKNOWN;
	}
	
	public final int value() {
		return value;
	}
}
