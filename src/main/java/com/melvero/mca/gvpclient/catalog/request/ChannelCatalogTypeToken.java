/*
 * Captures GvpResponse of a GVPPaginatedList of ItaasChannel through Jackson's TypeReference
 * subclassing, so getType returns the full parameterized type for ChannelCatalogRequest; owner
 * keeps the request that built it.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class ChannelCatalogTypeToken extends TypeReference<GvpResponse<GVPPaginatedList<ItaasChannel>>> {

    final ChannelCatalogRequest owner;

    ChannelCatalogTypeToken(ChannelCatalogRequest parent) {
        super();
        owner = parent;
    }
}
