/*
 * Pairs each compatibility name with an integer code from 0 to 6 in declaration order and resolves
 * names to constants.
 */
package com.melvero.mca.gvpclient.model.itaas;

public enum ItaasCompatibilityType {

	LEGACY("Legacy", 0),
	PARENT_AUTO("ParentAuto", 1),
	PARENT_DASH("ParentDASH", 2),
	PARENT_AUTO_DASH("ParentAutoDASH", 3),
	CLONED_FROM_AUTO("ClonedFromAuto", 4),
	SS_FROM_DASH("SSFromDASH", 5),
	CLONED_FROM_AUTO_DASH("ClonedFromAutoDASH", 6);

	private final String value;
	private final int valueInt;

	private ItaasCompatibilityType(String v, int i) {
		this.value = v;
		this.valueInt = i;
	}

	public final String value() {
		return value;
	}
	
	public final int getIntValue() {
		return valueInt;
	}

	/**
	 * Matches the name exactly, with case; null or unknown text falls back to the first constant,
	 * LEGACY, as does any exception.
	 */
	public static ItaasCompatibilityType fromString(String v) {
		try {
			for (ItaasCompatibilityType c : ItaasCompatibilityType.values()) {
				if (c.value().equals(v)) {
					return c;
				}
			}
			return ItaasCompatibilityType.values()[0];
		} catch (Exception e) {
			return ItaasCompatibilityType.values()[0];
		}
	}

}
