/*
 * Maps commercialization type strings to constants, ignoring case, so "svod" and "SVOD" both give
 * SVOD.
 */
package com.melvero.mca.gvpclient.model.itaas;

public enum ItaasCommercializationType {

	UNKNOWN(""),
	CATCHUP("CATCHUP"),
	TVOD("TVOD"),
	SVOD("SVOD"),
	FREEVOD("FREEVOD"),
	EXTERNAL_CATCHUP("ExternalCATCHUP"),
	NETWORK_CATCHUP("NetworkCatchup"),
	TRANSPARENT_CATCHUP("TransparentCatchup");

	private final String type;

	private ItaasCommercializationType(String type) {
		this.type = type;
	}

	public final String value() {
		return type;
	}

	/**
	 * Scans constants in declaration order and returns the first match; null input, no match or
	 * any exception in the loop gives UNKNOWN.
	 */
	public static ItaasCommercializationType fromString(String type) {
		if (type != null) {
			try {
				for (ItaasCommercializationType t : ItaasCommercializationType.values()) {
					if (type.toLowerCase().equals(t.value().toLowerCase())) {
						return t;
					}
				}
			} catch (Exception ex) {
				return UNKNOWN;
			}
		}
		return UNKNOWN;
	}
}
