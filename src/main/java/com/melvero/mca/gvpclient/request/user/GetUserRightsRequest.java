/*
 * Builds a paginated query for the user's rights, with page size set by the caller and no other
 * parameters, and names a paginated list of UserRight as the reply.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.PaginatedRequest;

import java.lang.reflect.Type;

public final class GetUserRightsRequest extends PaginatedRequest<UserRight> {

    public GetUserRightsRequest() {
    }

    public GetUserRightsRequest(GvpSession session, int pageSize) {
        // The leading 0 is passed as is; only pageSize comes from the caller.
        super(session, 0, pageSize);
        servicePath = "UserService.svc/";
        url = "GetUserRights";
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new GetUserRightsTypeReference(this).getType();
    }
}
