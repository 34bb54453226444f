/*
 * Callbacks for the cast conflict dialog, with the cast asset's title, id and type.
 */
package com.melvero.mca.go.player.support;

public interface CastConflictListener {
	void onCastContentConflict(String title, int id, String type);

	void onCastConflictCancelled();
}
