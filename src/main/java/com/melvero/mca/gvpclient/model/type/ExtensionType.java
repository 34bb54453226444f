/*
 * Maps integer codes 0 to 2 to extension kinds; fromInt returns UNKNOWN for any other code, such
 * as -1 or 3.
 */
package com.melvero.mca.gvpclient.model.type;

public enum ExtensionType {

	UNKNOWN(0),

	PERSONAL_CONTENT(1),

	RECOMM_PAGE(2);

	private final int value;

	private ExtensionType(int value) {
		this.value = value;
	}

	public static ExtensionType fromInt(int value) {
		for (ExtensionType type : values()) {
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
