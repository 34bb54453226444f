package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Marker interface for Provisioning operation
 *
 */
public interface ProvisioningAsyncCallback {

	/**
	 * A container which holds result of asynchronous Provisioning operation
	 *
	 */
	public static class ProvisioningAsyncResult {
		/**
		 * Outcome of provisioning; any value other than SUCCESS is a negative error code.
		 */
		public CustodianError mCustodianError;
	}
}
