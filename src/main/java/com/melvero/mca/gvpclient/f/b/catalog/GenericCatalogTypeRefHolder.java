/*
 * Captures the full generic response type of a generic catalog search as a Jackson TypeReference
 * subclass, so getType on an instance yields
 * GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>. The owner field keeps the request that
 * created it.
 */
package com.melvero.mca.gvpclient.f.b.catalog;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GenericCatalogTypeRefHolder extends TypeReference<GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>> {
    final GenericCatalogRequest owner;

    GenericCatalogTypeRefHolder(GenericCatalogRequest genericCatalogRequest) {
        this.owner = genericCatalogRequest;
    }
}
