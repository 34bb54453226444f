/*
 * Asks the user service's GetUserServices action for a list of UserService entries, with no
 * parameters of its own, priority set to 0 and conditional retry.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;
import java.util.List;

public final class GetUserServicesRequest extends BaseRequest<List<UserService>> {

    public GetUserServicesRequest() {
    }

    public GetUserServicesRequest(GvpSession session) {
        super(session);
        servicePath = "UserService.svc/";
        url = "GetUserServices";
        setPriority(0);
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        // The element type UserService survives here only because the companion reference
        // subclasses TypeReference.
        return new GetUserServicesTypeReference(this).getType();
    }
}
