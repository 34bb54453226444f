package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Lets the application service AES-128 key requests. The returned CustodianError reports the
 * outcome, and the response must be filled before returning.
 */
public interface AES128EntitlementHandoffDelegate extends EntitlementHandoffDelegate
{
	/**
	 * Hands off an AES-128 entitlement request to the application.
	 *
	 * @param component component the request belongs to
	 * @param entitlementRequest {@link EntitlementRequest} instance
	 * @param entitlementResponse {@link EntitlementResponse} instance to be filled
	 * @return A {@link CustodianError} which is the result of this operation.
	 */
	CustodianError handoffEntitlement(CustodianComponent component, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse);
}
