/*
 * Fetches AES-128 entitlement data with a plain HTTP GET to the request's server URL, adding no
 * headers, and hands back the inherited result code unchanged.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AES128EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;

import java.util.Collections;

public final class DefaultAes128EntitlementHandoffDelegate
  extends AbstractHttpEntitlementDelegate
  implements AES128EntitlementHandoffDelegate {

  @Override
  public final CustodianError handoffEntitlement(CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
    // An empty map, not null, is passed; getRequest treats both as no headers, and any request
    // body the caller set is not sent because GET writes none.
    return getRequest(component, request, response, Collections.<String, String>emptyMap());
  }
}
