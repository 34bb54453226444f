/*
 * Builds a ConfirmRegisterTrustedDeviceChallenge call that sends a challenge string and a friendly
 * name as params. It runs at priority 0 with a ConditionalRetryPolicy. getResponseType reports
 * GvpResponse<Boolean> through a TypeReference subclass.
 */
package com.melvero.mca.gvpclient.registration;

import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;

import java.lang.reflect.Type;

public final class ConfirmTrustedDeviceRequest extends BaseRequest<Boolean> {
    public ConfirmTrustedDeviceRequest() {
    }

    public ConfirmTrustedDeviceRequest(GvpSession gvpSession, String challenge, String friendlyName) {
        super(gvpSession);
        // Uses WebOnlyRegistrationService.svc/, not the RegistrationService.svc/ path used by the
        // other registration requests.
        this.servicePath = "WebOnlyRegistrationService.svc/";
        this.url = "ConfirmRegisterTrustedDeviceChallenge";
        this.params.put("friendlyName", friendlyName);
        this.params.put("challenge", challenge);
        setPriority(0);
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new ConfirmTrustedDeviceTypeReference(this).getType();
    }
}
