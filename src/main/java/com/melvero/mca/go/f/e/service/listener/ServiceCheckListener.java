/*
 * Outcome of a service check: the enabled flag, or a session failure.
 */
package com.melvero.mca.go.f.e.service.listener;

public interface ServiceCheckListener {
	public abstract void onResult(boolean result);
	public abstract void onFailure();
}
