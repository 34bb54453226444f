/*
 * Maps integer codes 0 to 2 to highlight kinds; fromInt returns UNKNOWN for any code outside that
 * range.
 */
package com.melvero.mca.gvpclient.model.type;

public enum HighlightType {

	UNKNOWN(0),

	RECOMMENDED(1),

	TRENDING(2);
	
	private int value;
	
	HighlightType(int value) {
		this.value = value;
	}
	public static HighlightType fromInt(int typeValue) {
		for (HighlightType type : values()) {
			if (type.value() == typeValue) {
				return type;
			}
		}
		return UNKNOWN;
	}
	
	public final int value() {
		return value;
	}
}
