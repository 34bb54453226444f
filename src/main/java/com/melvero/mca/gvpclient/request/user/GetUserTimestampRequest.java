/*
 * Asks the user service's GetUserTimestamp action for a Long, with no parameters of its own,
 * priority 0 and a server-response retry policy.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

public final class GetUserTimestampRequest extends BaseRequest<Long> {

    public GetUserTimestampRequest() {
    }

    public GetUserTimestampRequest(GvpSession session) {
        super(session);
        servicePath = "UserService.svc/";
        url = "GetUserTimestamp";
        setPriority(0);
        // retryCount comes from the base class, already initialized by super(session).
        setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));
    }

    @Override
    public final Type getResponseType() {
        return new GetUserTimestampTypeReference(this).getType();
    }
}
