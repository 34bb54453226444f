/*
 * Captures GvpResponse of a GVPPaginatedList of ItaasChannel through Jackson's TypeReference
 * subclassing, giving MenuChannelRequest its response type; owner keeps the request that built it.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class MenuChannelTypeToken extends
        TypeReference<GvpResponse<GVPPaginatedList<ItaasChannel>>> {

    final MenuChannelRequest owner;

    MenuChannelTypeToken(MenuChannelRequest parent) {
        super();
        owner = parent;
    }
}
