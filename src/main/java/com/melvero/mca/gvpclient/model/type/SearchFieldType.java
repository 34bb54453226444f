/*
 * Maps integer search field codes to constants; every code except UNKNOWN's zero is a distinct
 * power of two.
 */
package com.melvero.mca.gvpclient.model.type;

public enum SearchFieldType {

	UNKNOWN(0),
	TITLE(1),
	CAST(2),
	KEYWORDS(4),
	EXTRA_METADATA(8),
	IS_ADULT(16),
	AGE_RATING(32),
	T9TITLE(64),
	START_DATE(128),
	END_DATE(256),
	AVAILABILITY(512),
	GENRES(1024),
	CATALOG_ITEM_TYPE(2048),
	CATALOG_ITEM_ID(4096),
	QUALITY(8192),
	AUDIENCE(16384);

	private final int value;
	
	SearchFieldType(int value) {
		this.value = value;
	}
	
	public static SearchFieldType fromInt(int intValue) {
		for (SearchFieldType sT : SearchFieldType.values()) {
			if (sT.value() == intValue)
				return sT;
		}
		// Only single codes match, so a sum like 3 (TITLE plus CAST) returns UNKNOWN.
		return SearchFieldType.UNKNOWN;
	}
	
	public final int value() {
		return value;
	}
	
}
