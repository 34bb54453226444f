package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Application-side handler for PlayReady license traffic. Each method gets the requesting
 * component so one delegate can serve several players or download managers at once.
 */
public interface PlayReadyEntitlementHandoffDelegate extends EntitlementHandoffDelegate {

	/**
	 * Invoked when a license is to be acquired. The delegate handles the request
	 * and fills the response.
	 *
	 * @param entitlementRequest {@link EntitlementRequest} instance
	 * @param entitlementResponse {@link EntitlementResponse} instance to be filled
	 * @return A {@link CustodianError} which is the result of this operation.
	 */
	CustodianError acquireRights(CustodianComponent component, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse);

	/**
	 * Invoked when a root license is to be acquired. The delegate handles the request
	 * and fills the response.
	 *
	 * @param entitlementRequest {@link EntitlementRequest} instance
	 * @param entitlementResponse {@link EntitlementResponse} instance to be filled
	 * @return A {@link CustodianError} which is the result of this operation.
	 */
	CustodianError acquireRootLicense(CustodianComponent component, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse);

}
