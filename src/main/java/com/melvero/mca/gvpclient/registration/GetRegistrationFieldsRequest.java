/*
 * Builds a GetRegistrationFields call under RegistrationService.svc/ that takes nothing from the
 * caller beyond the session. It runs at priority 0 with a ConditionalRetryPolicy. getResponseType
 * reports GvpResponse<List<Field>> through a TypeReference subclass, so the list's element type
 * survives erasure.
 */
package com.melvero.mca.gvpclient.registration;

import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.model.Field;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;

import java.lang.reflect.Type;
import java.util.List;

public final class GetRegistrationFieldsRequest extends BaseRequest<List<Field>> {
    public GetRegistrationFieldsRequest() {
    }

    public GetRegistrationFieldsRequest(GvpSession gvpSession) {
        super(gvpSession);
        this.servicePath = "RegistrationService.svc/";
        this.url = "GetRegistrationFields";
        // deviceType and instanceId are read from the inherited settings field, not from
        // arguments, and stringified with String.valueOf.
        this.params.put("deviceType", String.valueOf(settings.deviceType));
        this.params.put("instanceId", String.valueOf(settings.instanceId));
        // forModifyUser is always sent as the literal string false.
        this.params.put("forModifyUser", "false");
        setPriority(0);
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new GetRegistrationFieldsTypeReference(this).getType();
    }
}
