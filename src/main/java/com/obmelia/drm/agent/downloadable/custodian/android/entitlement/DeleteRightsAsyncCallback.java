package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;

/**
 * Callback for Delete Rights operation
 *
 */
public interface DeleteRightsAsyncCallback {

	/**
	 * Invoked with the result of
	 * {@link com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager#deleteRightsAsync(DeleteRightsAsyncCallback)}.
	 *
	 * @param result
	 * The result of a delete rights operation.
	 */
	void onDeleteRightsResult(DeleteRightsAsyncResult result);

	/**
	 * A container of asynchronous Delete rights operation results
	 *
	 */
	public static class DeleteRightsAsyncResult {
		/**
		 * The component whose rights deletion produced this result; it can be null.
		 */
		public CustodianComponent mCustodianComponent;
		public CustodianError mCustodianError;

		/**
		 * Uses instanceof, so a null component gives false rather than an exception.
		 */
		public boolean hasCustodianPlayer() {
			return (mCustodianComponent instanceof CustodianPlayer);
		}

		/**
		 * Returns true for any component implementing CustodianDownloadManager, even one that is
		 * also a player.
		 */
		public boolean hasCustodianDownloadManager() {
			return (mCustodianComponent instanceof CustodianDownloadManager);
		}
	}
}
