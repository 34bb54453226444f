/*
 * Maps codes 0 to 2 to PIN kinds; fromInt returns UNKNOWN for any other code, so 3 and 0 give the
 * same result.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PinType {

	UNKNOWN(0),

	PARENTALCONTROL(1),

	PURCHASECONTROL(2),

	;
	private final int value;

	private PinType(int value) {
		this.value = value;
	}

	public static PinType fromInt(int value) {
		for (PinType type : values()) {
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
