package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Marker interface for Install entitlement operation
 *
 */
public interface InstallEntitlementAsyncCallback {

	/**
	 * A container which holds result of asynchronous Install Entitlement operation
	 *
	 */
	public static class InstallEntitlementAsyncResult {
		/**
		 * Outcome of the install operation; SUCCESS is the only non-negative value.
		 */
		public CustodianError mCustodianError;
	}
}
