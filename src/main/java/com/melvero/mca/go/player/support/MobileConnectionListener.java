/*
 * Three answers to the mobile-data warning dialog: confirm, decline, don't ask again.
 */
package com.melvero.mca.go.player.support;

public interface MobileConnectionListener {
	public void onConfirm();

	public void onDecline();

	public void onDontAskAgain();
}
