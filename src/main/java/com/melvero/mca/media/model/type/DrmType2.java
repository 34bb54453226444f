/*
 * DRM systems, each with a public integer code, UNKNOWN being 0.
 */
package com.melvero.mca.media.model.type;

public enum DrmType2 {
	UNKNOWN(0), PLAYREADY(1), WIDEVINE(2);

	public final int code;

	private DrmType2(int code) {
		this.code = code;
	}
}
