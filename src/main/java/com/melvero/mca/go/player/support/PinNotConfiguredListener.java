/*
 * Receives OK or a dismissal from the PIN-not-configured dialog.
 */
package com.melvero.mca.go.player.support;

public interface PinNotConfiguredListener {
	void onConfirmed();
	void onDismissed();
}
