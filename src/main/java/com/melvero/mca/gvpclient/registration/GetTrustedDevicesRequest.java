/*
 * Builds a GetAllTrustedDevices call under RegistrationService.svc/ that adds no params of its
 * own. It runs at priority 0 with a ConditionalRetryPolicy. getResponseType reports
 * GvpResponse<TrustedDevices> through a TypeReference subclass so the reply deserializes into that
 * model.
 */
package com.melvero.mca.gvpclient.registration;

import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.model.TrustedDevices;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;

import java.lang.reflect.Type;

public final class GetTrustedDevicesRequest extends BaseRequest<TrustedDevices> {
    public GetTrustedDevicesRequest() {
    }

    public GetTrustedDevicesRequest(GvpSession gvpSession) {
        super(gvpSession);
        this.servicePath = "RegistrationService.svc/";
        this.url = "GetAllTrustedDevices";
        setPriority(0);
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new GetTrustedDevicesTypeReference(this).getType();
    }
}
