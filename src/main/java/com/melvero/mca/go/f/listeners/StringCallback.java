/*
 * Callback interface that hands a single string value back to its caller.
 */
package com.melvero.mca.go.f.listeners;

public interface StringCallback {
	public void onValue(final String result);
}
