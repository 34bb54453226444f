/*
 * Turns the DRM agent's asynchronous rights result into a yes/no report to the owning player.
 */
package com.melvero.mca.player;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;

final class AcquireRightsCallback implements AcquireRightsAsyncCallback {
	
	AcquireRightsCallback(TelviNexPlayer thisArg0){
		owner = thisArg0;
	}
	
	final TelviNexPlayer owner;

	@Override
	public final void onAcquireRightsResult(AcquireRightsAsyncCallback.AcquireRightsAsyncResult result){
		// log texts are built but not emitted
		String resultMessage = "[acquireRightsAsyncCompleted] " + result;
        String statusMessage = "[acquireRightsAsync] status=" + result.mCustodianError;
        // Only CustodianError.SUCCESS counts as granted and every other status is reported as
        // false; result must be non-null, since its field is read.
        owner.notifyRightsResult(result.mCustodianError == CustodianError.SUCCESS);
	}
}
