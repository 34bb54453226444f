/*
 * Turns the DRM agent's delete-rights result into one of two plain callbacks. It logs the
 * custodian error, then calls onSuccess only for CustodianError.SUCCESS and onFailure for any
 * other value.
 */
package com.melvero.mca.go.data.download

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback.DeleteRightsAsyncResult

internal class DeleteRightsCallback(val onSuccess: () -> Unit, val onFailure: () -> Unit) : DeleteRightsAsyncCallback {
    override fun onDeleteRightsResult(result: DeleteRightsAsyncResult) {
        ("[onRemoveLicense] deleteRightsAsync ${result.mCustodianError} " +
                "successfully: ${result.mCustodianError == CustodianError.SUCCESS}").logD()

        // Exactly one of the two callbacks runs for each result.
        if (result.mCustodianError == CustodianError.SUCCESS) {
            onSuccess()
        } else {
            onFailure()
        }
    }
}
