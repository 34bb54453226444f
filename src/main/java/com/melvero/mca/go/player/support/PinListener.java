/*
 * Receives the typed parental PIN, or cancellation by button or back key.
 */
package com.melvero.mca.go.player.support;

public interface PinListener {

	void onPinEntered(String pin);
	void onPinCancelled();
	
}
