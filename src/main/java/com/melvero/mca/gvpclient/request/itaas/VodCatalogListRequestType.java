/*
 * Subclasses Jackson's TypeReference so that getType() yields
 * GvpResponse<List<ItaasVodCatalogItem>> with its arguments intact; owner holds the
 * VodCatalogListRequest that created it.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class VodCatalogListRequestType extends TypeReference<GvpResponse<List<ItaasVodCatalogItem>>> {
    final VodCatalogListRequest owner;

    VodCatalogListRequestType(VodCatalogListRequest owner) {
        super();
        this.owner = owner;
    }
}
