/*
 * Maps codes -1 to 1 to the kind of child nodes requested; 0 is CONTENTS, so the fallback UNKNOWN
 * is -1, and fromInt returns it for any unmatched code.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * Identifica el tipo de nodos siguientes que queremos obtener.
 */
public enum NextLevelType {
	
	UNKNOWN(-1),
	CONTENTS(0),
	CATEGORIES(1);
	
	private final int value;
	
	private NextLevelType(int value) {
		this.value = value;
	}
	
	public static NextLevelType fromInt(int value) {
		for (NextLevelType type : values()) {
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
