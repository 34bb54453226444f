/*
 * Routes the four certificate and rights operations through the same HTTP POST to the request's
 * URL. Every call except the client-certificate one adds an octet-stream Content-Type; that one
 * adds no header.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;

import java.util.Collections;
import java.util.HashMap;

public class DefaultWidevineEntitlementHandoffDelegate
  extends AbstractHttpEntitlementDelegate
  implements WidevineEntitlementHandoffDelegate {
  
  /**
   * One mutable map shared by every instance and subclass; anything put into it is sent by all
   * three calls that use it.
   */
  protected static final HashMap<String, String> headers = new ContentTypeHeaders();
  
  @Override
  public CustodianError obtainClientCertificate(CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
    // Unlike the other calls, passes an empty map, so no Content-Type is added here.
    return super.postRequest(component, request, response, Collections.<String,String>emptyMap());
  }

  @Override
  public CustodianError obtainServerCertificate(CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
    return super.postRequest(component, request, response, headers);
  }

  @Override
  public CustodianError acquireRights(CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
    return super.postRequest(component, request, response, headers);
  }

  @Override
  public CustodianError deleteRights(CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
    return super.postRequest(component, request, response, headers);
  }
}
