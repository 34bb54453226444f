/*
 * Operation codes carried in the what field of handler messages.
 */
package com.melvero.mca.player;

public enum PlayerOperation {
	UNKNOWN(0),
	DRM_INIT(1),
	DRM_PREPARE(2),
	DRM_RELEASE(3),
	DOWNLOAD_SRT(4),
	STOP(5);

	int code;

	private PlayerOperation(int code) {
		this.code = code;
	}

	public static PlayerOperation fromCode(int code) {
		PlayerOperation[] values = PlayerOperation.values();
		try {
			// Indexes values(), which works because each code equals its declaration position; 7
			// or -1 throws and falls back to UNKNOWN.
			return values[code];
		} catch (Exception e) {
			// out-of-range codes map to UNKNOWN
		}
		return values[0];

	}
}
