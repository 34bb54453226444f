/*
 * Maps integer role codes to constants by scanning values() for a matching value().
 */
package com.melvero.mca.gvpclient.model.type;

public enum RoleType {
	
	UNKNOWN(0),
	MISCSTAFF(1),
	DIRECTOR(2),
	ACTOR(3),
	PRODUCER(4),
	WRITER(5),
	COMPOSER(6);
	
	private final int value;
	
	RoleType (int value) {
		this.value = value;
	}

	public static RoleType fromInt(int intValue) {
		for (RoleType rT : RoleType.values()) {
			if (rT.value() == intValue)
				return rT;
		}
		// Codes with no constant, such as 7, fall back to UNKNOWN.
		return RoleType.UNKNOWN;
	}
	
	public final int value() {
		return value;
	}

}
