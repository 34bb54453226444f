/*
 * Keeps GvpResponse<List<ItaasLiveChannel>> available at runtime through Jackson's TypeReference,
 * whose getType() reads the generic superclass; owner holds the request that created it.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class LiveChannelListRequestType extends TypeReference<GvpResponse<List<ItaasLiveChannel>>> {
    final LiveChannelListRequest owner;

    LiveChannelListRequestType(LiveChannelListRequest owner) {
        super();
        this.owner = owner;
    }
}
