/*
 * Jackson TypeReference subclass whose getType yields
 * GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>, used by VodCatalogRequest to parse its
 * results. The owner field keeps that request.
 */
package com.melvero.mca.gvpclient.f.b.catalog;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class VodCatalogTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>> {
    final VodCatalogRequest owner;

    VodCatalogTypeRef(VodCatalogRequest vodCatalogRequest) {
        this.owner = vodCatalogRequest;
    }
}
