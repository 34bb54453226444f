package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * Callback receiving a device integrity check result asynchronously.
 *
 */
public interface DeviceIntegrityCheckAsyncCallback {

	/**
	 * Delivers one result object holding every individual check outcome.
	 */
	public void onIntegrityCheckResult(DeviceIntegrityCheckResult deviceIntegrityCheckResult);
}
