/*
 * Maps integer recommendation codes to constants by comparing each constant's value().
 */
package com.melvero.mca.gvpclient.model.type;

public enum RecommendedType {
	UNKNOWN(0),
	MOSTVIEW(1),
	BESTRATED(2),
	PERSONAL(3),
	EDITORIAL(4);
	
	private final int value;
	
	RecommendedType(int value) {
		this.value = value;
	
	}
	
	public static RecommendedType fromInt(int intValue) {
		for ( RecommendedType tT: RecommendedType.values()) {
			if (tT.value() == intValue)
				return tT;
		}
		// An unmatched code, for example 5, returns UNKNOWN rather than null.
		return RecommendedType.UNKNOWN;
		
	}
	public final int value() {
		return value;
	}

}
