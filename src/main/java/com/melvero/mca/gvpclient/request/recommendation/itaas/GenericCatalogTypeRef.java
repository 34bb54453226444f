/*
 * Captures GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>> as its superclass type argument,
 * so Jackson's TypeReference.getType returns that full generic type for GenericCatalogRequest to
 * deserialize with.
 */
package com.melvero.mca.gvpclient.request.recommendation.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GenericCatalogTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>> {
  final GenericCatalogRequest request;
  GenericCatalogTypeRef(GenericCatalogRequest request) {
    this.request = request;
  }
}
