package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Application-side handler for Widevine exchanges covering certificates, licenses and rights
 * deletion. Each call carries the requesting component, so a single delegate can tell concurrent
 * requests apart. Each method must fill the given response and return a CustodianError, with
 * SUCCESS on success and a negative code otherwise; cancelEntitlementRequest from the base
 * interface can abort a pending call.
 */
public interface WidevineEntitlementHandoffDelegate extends EntitlementHandoffDelegate {

    /**
     * Invoked when a device client certificate is to be obtained. The delegate handles the request
     * and fills the response.
     *
     * @param entitlementRequest {@link EntitlementRequest} instance
     * @param entitlementResponse {@link EntitlementResponse} instance to be filled
     * @return A {@link CustodianError} which is the result of this operation.
     */
    CustodianError obtainClientCertificate(CustodianComponent component, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse);

    /**
     * Invoked when a server certificate is to be obtained. The delegate handles the request
     * and fills the response.
     *
     * @param entitlementRequest {@link EntitlementRequest} instance
     * @param entitlementResponse {@link EntitlementResponse} instance to be filled
     * @return A {@link CustodianError} which is the result of this operation.
     */
    CustodianError obtainServerCertificate(CustodianComponent component, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse);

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
     * Invoked when rights are to be deleted. The delegate handles the request
     * and fills the response.
     *
     * @param entitlementRequest {@link EntitlementRequest} instance
     * @param entitlementResponse {@link EntitlementResponse} instance to be filled
     * @return A {@link CustodianError} which is the result of this operation.
     */
    CustodianError deleteRights(CustodianComponent component, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse);
}
