/*
 * Asks the user service for current episodes, with no parameters of its own, and declares a list
 * of CurrentEpisode as the result, parsed through a companion type reference.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;
import java.util.List;

public final class GetCurrentEpisodesRequest extends BaseRequest<List<CurrentEpisode>> {

    public GetCurrentEpisodesRequest() {
    }

    public GetCurrentEpisodesRequest(GvpSession session) {
        super(session);
        servicePath = "UserService.svc/";
        // The url field gets GetCurrentEpisodesForUsers, not a name matching the class.
        url = "GetCurrentEpisodesForUsers";
        setRetryPolicy(new ConditionalRetryPolicy());
    }

    @Override
    public final Type getResponseType() {
        return new GetCurrentEpisodesTypeReference(this).getType();
    }
}
