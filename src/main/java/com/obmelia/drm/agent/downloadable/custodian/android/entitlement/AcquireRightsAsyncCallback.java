package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;

/**
 * Callback for Acquire Rights operation
 *
 */
public interface AcquireRightsAsyncCallback {

	/**
	 * Invoked with the result of
	 * {@link com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer#acquireRightsAsync(AcquireRightsAsyncCallback)}.
	 *
	 * @param result
	 * The result of an acquire rights operation.
	 */
	void onAcquireRightsResult(AcquireRightsAsyncResult result);

	/**
	 * A container which holds result of asynchronous Acquire rights operation
	 *
	 */
	public static class AcquireRightsAsyncResult {
		/**
		 * Set to the player or download manager that ran the operation; check it with the helpers
		 * below before casting.
		 */
		public CustodianComponent mCustodianComponent;
		public CustodianError mCustodianError;

		/**
		 * False when the component is null or is not a player.
		 */
		public boolean hasCustodianPlayer() {
			return (mCustodianComponent instanceof CustodianPlayer);
		}

		/**
		 * A component could implement both interfaces, so both helpers can return true.
		 */
		public boolean hasCustodianDownloadManager() {
			return (mCustodianComponent instanceof CustodianDownloadManager);
		}


	}
}
