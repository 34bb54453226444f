package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Marker interface for Update Revocation Data operation
 *
 */
public interface UpdateRevocationDataAsyncCallback {

	/**
	 * A container which holds result of asynchronous Update Revocation Data operation
	 *
	 */
	public static class UpdateRevocationDataAsyncResult {
		/**
		 * Result of the revocation data update; every failure code is negative.
		 */
		public CustodianError mCustodianError;
	}
}
