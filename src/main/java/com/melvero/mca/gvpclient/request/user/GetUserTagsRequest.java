/*
 * Builds a paginated query for the user's tags, filtered by the given tag kinds and movie kinds
 * and always restricted to NONADULTONLY, with a fixed page size of 100. It uses the
 * server-response retry policy with the inherited retryCount.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.request2.PaginatedRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public final class GetUserTagsRequest extends PaginatedRequest<UserTag> {

    public GetUserTagsRequest() {
    }

    public GetUserTagsRequest(GvpSession session, TagType[] tagType, MovieType[] movieType) {
        super(session, 0, 100);
        servicePath = "UserService.svc/";
        url = "GetUserTags";
        setPriority(0);
        // Each array is joined by GvpStrings from its enum values into one parameter, tagType and
        // typeFilter respectively.
        params.put("tagType", GvpStrings.joinEnumValues(tagType));
        params.put("typeFilter", GvpStrings.joinEnumValues(movieType));
        params.put("adultFilter", String.valueOf(AdultFilterType.NONADULTONLY.value()));
        setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));
    }

    @Override
    public final Type getResponseType() {
        return new GetUserTagsTypeReference(this).getType();
    }
}
