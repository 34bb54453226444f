/*
 * A Jackson TypeReference subclass whose getType() yields GvpResponse<TrustedDevices> from its
 * generic superclass; GetTrustedDevicesRequest builds one to report its response type.
 */
package com.melvero.mca.gvpclient.registration;

import com.melvero.mca.gvpclient.model.TrustedDevices;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

// Captures the generic response type for deserialization.
final class GetTrustedDevicesTypeReference extends TypeReference<GvpResponse<TrustedDevices>> {
    /**
     * Holds the request that built this reference; getType() does not read it.
     */
    final GetTrustedDevicesRequest request;

    GetTrustedDevicesTypeReference(GetTrustedDevicesRequest getTrustedDevicesRequest) {
        this.request = getTrustedDevicesRequest;
    }
}
