/*
 * Subclasses Jackson's TypeReference so that getType returns
 * GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>, the generic type that
 * VodCatalogRequest.getResponseType hands over for deserialization.
 */
package com.melvero.mca.gvpclient.request.recommendation.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class VodCatalogTypeRef
    extends TypeReference<GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>>
{
  final VodCatalogRequest request;

  VodCatalogTypeRef(VodCatalogRequest request) {
    this.request = request;
  }
}
