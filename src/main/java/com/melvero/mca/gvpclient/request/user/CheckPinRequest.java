/*
 * Sends a PIN code and its kind to the user service's CheckPin action and declares a Boolean
 * reply, parsed through a companion type reference.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

public final class CheckPinRequest extends BaseRequest<Boolean> {

    public CheckPinRequest() {
    }

    public CheckPinRequest(GvpSession session, PinType pinType, String pinCode) {
        super(session);
        servicePath = "UserService.svc/";
        url = "CheckPin";
        // pinType.value() is read here, so a null pinType fails in the constructor, before the
        // request can be used.
        params.put("pinType", String.valueOf(pinType.value()));
        params.put("pin", pinCode);
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new CheckPinTypeReference(this).getType();
    }
}
