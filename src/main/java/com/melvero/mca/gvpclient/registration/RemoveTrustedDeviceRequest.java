/*
 * Builds a RemoveTrustedDevice call under RegistrationService.svc/ that names the device by its
 * type id and id, both put as given. It runs at priority 0 with a ConditionalRetryPolicy.
 * getResponseType reports GvpResponse<Boolean> through a TypeReference subclass.
 */
package com.melvero.mca.gvpclient.registration;

import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;

import java.lang.reflect.Type;

public final class RemoveTrustedDeviceRequest extends BaseRequest<Boolean> {
    public RemoveTrustedDeviceRequest() {
    }

    public RemoveTrustedDeviceRequest(GvpSession gvpSession, String trustedDeviceTypeId, String trustedDeviceId) {
        super(gvpSession);
        this.servicePath = "RegistrationService.svc/";
        this.url = "RemoveTrustedDevice";
        this.params.put("trustedDeviceTypeId", trustedDeviceTypeId);
        this.params.put("trustedDeviceId", trustedDeviceId);
        setPriority(0);
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new RemoveTrustedDeviceTypeReference(this).getType();
    }
}
