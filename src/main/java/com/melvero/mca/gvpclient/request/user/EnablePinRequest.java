/*
 * Sends a PIN code and its kind to the user service's EnablePin action, expecting a Boolean reply
 * parsed through a companion type reference.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

public final class EnablePinRequest extends BaseRequest<Boolean> {

    public EnablePinRequest() {
    }

    public EnablePinRequest(GvpSession session, PinType pinType, String pinCode) {
        super(session);
        servicePath = "UserService.svc/";
        url = "EnablePin";
        // Same encoding as the other PIN requests: the kind goes as its numeric value, the code as
        // given.
        params.put("pinType", String.valueOf(pinType.value()));
        params.put("pin", pinCode);
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new EnablePinTypeReference(this).getType();
    }
}
