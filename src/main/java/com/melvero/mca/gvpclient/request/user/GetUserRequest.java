/*
 * Asks the user service's GetUser action for a User, sending no parameters of its own, and lets
 * GetUserTypeReference supply the generic reply type.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

public final class GetUserRequest extends BaseRequest<User> {

    public GetUserRequest() {
    }

    public GetUserRequest(GvpSession session) {
        super(session);
        servicePath = "UserService.svc/";
        url = "GetUser";
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        // A new reference is built on each call, but the Type it yields has the same shape every
        // time.
        return new GetUserTypeReference(this).getType();
    }
}
