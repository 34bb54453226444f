package com.melvero.mca.gvpclient.model.type;

/**
 * Identifica los DRM para la protección de contenidos a reproducir.
 */
public enum DrmType {
	
	/**
	 * Tipo desconocido
	 */
	UNKNOWN(0),
	
	/**
	 * Google
 	 */
	WIDEVINE(1),

	/**
	 * Microsoft
	 */
	PLAYREADY(2),
	
	/**
	 * MPEG DASH & Google
	 */
	DASH_WIDEVINE(4);
	
	private final int value;
	
	DrmType(int value) {
		this.value = value;
	}
	
	/**
	 * Code 3 is unused, so 3 and any other unlisted code give UNKNOWN.
	 */
	public static DrmType fromInt(int value) {
		for (DrmType type : values()) {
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
