/*
 * Callback interface that hands a single int value back to its caller.
 */
package com.melvero.mca.go.f.listeners;

public interface IntCallback {
	public void onValue(final int result);
}
