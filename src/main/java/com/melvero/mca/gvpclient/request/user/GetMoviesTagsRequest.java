/*
 * Builds a paginated query for movie tags of the given kinds, with the page size chosen by the
 * caller, and names a paginated list of MovieTag as its parsed reply.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.PaginatedRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public final class GetMoviesTagsRequest extends PaginatedRequest<MovieTag> {

    public GetMoviesTagsRequest() {
    }

    public GetMoviesTagsRequest(GvpSession session, TagType[] tagType, int pageSize) {
        super(session, 0, pageSize);
        servicePath = "UserService.svc/";
        url = "GetMoviesTags";
        // All requested tag kinds share the single tagType parameter, joined from their enum
        // values by GvpStrings.
        params.put("tagType", GvpStrings.joinEnumValues(tagType));
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new GetMoviesTagsTypeReference(this).getType();
    }
}
