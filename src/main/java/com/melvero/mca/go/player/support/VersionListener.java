/*
 * Close callback passed to the version dialogs' key handlers.
 */
package com.melvero.mca.go.player.support;

public interface VersionListener {
	public void onClose();
}
