/*
 * Reports a channel's id together with its new on/off toggle state.
 */
package com.melvero.mca.go.thematic.callbacks;

public interface ThematicToggleCallback {

	public void onStateChanged(long pChannelId, boolean state);

}
