/*
 * Builds a call that replaces a PIN of a given kind, sending the current and new codes together,
 * and names a Boolean response type.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

public final class ChangePinRequest extends BaseRequest<Boolean> {

    public ChangePinRequest() {
    }

    public ChangePinRequest(GvpSession session, PinType pinType, String pinCode, String newPinCode) {
        super(session);
        servicePath = "UserService.svc/";
        url = "ChangePin";
        // The enum is sent by its numeric value, not its name, so pinType must be non-null or the
        // constructor throws.
        params.put("pinType", String.valueOf(pinType.value()));
        params.put("pin", pinCode);
        params.put("newPin", newPinCode);
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new ChangePinTypeReference(this).getType();
    }
}
