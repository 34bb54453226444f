package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;

/**
 * Base interface for specific entitlement handoff delegates.
 *
 */
public interface EntitlementHandoffDelegate {

	/**
	 * Cancels the entitlement request of the given component.
	 *
	 * @param component {@link CustodianComponent} instance
	 */
	void cancelEntitlementRequest(CustodianComponent component);
}
