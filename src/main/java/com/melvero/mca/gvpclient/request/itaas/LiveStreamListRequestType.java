/*
 * Holds GvpResponse<List<ItaasLiveStream>> as the generic superclass argument, which Jackson's
 * TypeReference reads back in getType(); owner keeps the request that created it.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class LiveStreamListRequestType extends TypeReference<GvpResponse<List<ItaasLiveStream>>> {
    final LiveStreamListRequest owner;

    LiveStreamListRequestType(LiveStreamListRequest owner) {
        super();
        this.owner = owner;
    }
}
