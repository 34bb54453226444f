/*
 * Playback error categories whose label text equals each constant's own name.
 */
package com.melvero.mca.media.model.type;

public enum PlayerErrorType {

	UNKNOWN("UNKNOWN"),
	NETWORK_ERROR("NETWORK_ERROR"),

    ERRORMEDIAPLAYER("ERRORMEDIAPLAYER"),
    ERRORPLAYREADY("ERRORPLAYREADY"),
    ERRORSYSTEM("ERRORSYSTEM"),
    ERRORAPPLICATION("ERRORAPPLICATION");
    
	public final String label;

	private PlayerErrorType(String label) {
		this.label = label;
	}
}
