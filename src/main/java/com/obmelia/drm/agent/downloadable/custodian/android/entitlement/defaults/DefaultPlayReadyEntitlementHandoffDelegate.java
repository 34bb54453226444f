/*
 * Acquires rights by POSTing the request's body as a SOAP message, with a SOAPAction header naming
 * license acquisition and a text/xml content type, and returns whatever the shared POST logic
 * reports. Root-license acquisition makes no request and answers NOT_IMPLEMENTED.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;

import java.util.HashMap;
import java.util.Map;

public class DefaultPlayReadyEntitlementHandoffDelegate
  extends AbstractHttpEntitlementDelegate
  implements PlayReadyEntitlementHandoffDelegate {
  /**
   * Content Type header value for SOAP messages.
   */
  private static final String SOAP_ACTION_CONTENT_TYPE_HEADER_VALUE = "text/xml";
  /**
   * Name of the Content Type header field. 
   */
  private static final String SOAP_ACTION_CONTENT_TYPE_HEADER_NAME  = "Content-type";
  /**
   * The header name for the SOAPAction.
   */
  public final static String SOAP_ACTION_HEADER_NAME                = "SOAPAction";
  /**
   * The value for the SOAPAction header when acquiring rights
   */
  public final static String SOAP_ACTION_HEADER_VALUE_ACQUIRE_LICENSE   = "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense";
  
  @Override
  public CustodianError acquireRights(CustodianComponent component,
                                      EntitlementRequest request,
                                      EntitlementResponse response) {
    // A new map per call, so concurrent calls never share or alter each other's headers.
    Map<String,String> headers = new HashMap<String,String>();
    headers.put(SOAP_ACTION_HEADER_NAME, SOAP_ACTION_HEADER_VALUE_ACQUIRE_LICENSE);
    headers.put(SOAP_ACTION_CONTENT_TYPE_HEADER_NAME, SOAP_ACTION_CONTENT_TYPE_HEADER_VALUE);
    // The body is sent only if the request carries data; with none, the server receives the SOAP
    // headers alone.
    return super.postRequest(component, request, response, headers);
  }

  @Override
  public CustodianError acquireRootLicense(CustodianComponent component,
                                           EntitlementRequest request,
                                           EntitlementResponse response) {
    // Returns at once without touching the response, so its data stays as it was.
    return CustodianError.NOT_IMPLEMENTED;
  }
}
