/*
 * Callback interface that hands a single boolean result back to its caller.
 */
package com.melvero.mca.go.f.listeners;

public interface BoolCallback {
	public void onResult(final boolean result);
}
