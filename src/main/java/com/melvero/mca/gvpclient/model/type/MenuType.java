/*
 * Maps codes -1 to 1 to menu kinds; UNKNOWN is -1 since 0 is DRAWER, and fromInt returns UNKNOWN
 * for unmatched codes.
 */
package com.melvero.mca.gvpclient.model.type;

public enum MenuType {

	UNKNOWN(-1),
	DRAWER(0),
	HOME(1);
	private final int value;
	
	private MenuType(int value) {
		this.value = value;
	}
	
	public static MenuType fromInt(int value) {
		for (MenuType type : values()) {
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
