/*
 * Subclasses Jackson's TypeReference so getType gives GvpResponse of a GVPPaginatedList of
 * ItaasLiveChannel, the type LiveChannelCatchupRequest reports; owner keeps the request that
 * created the token.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class LiveChannelCatchupTypeToken extends
        TypeReference<GvpResponse<GVPPaginatedList<ItaasLiveChannel>>> {

    final LiveChannelCatchupRequest owner;

    LiveChannelCatchupTypeToken(LiveChannelCatchupRequest parent) {
        super();
        owner = parent;
    }
}
