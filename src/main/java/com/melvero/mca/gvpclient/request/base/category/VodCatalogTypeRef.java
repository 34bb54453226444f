/*
 * Jackson type token whose getType() returns GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>
 * for VodCatalogRequest responses.
 */
package com.melvero.mca.gvpclient.request.base.category;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class VodCatalogTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>> {
	/**
	 * Back-reference to the owning request; the captured type comes from the class declaration,
	 * not from this field.
	 */
	final VodCatalogRequest request;

	VodCatalogTypeRef(VodCatalogRequest request) {
		this.request=request;
	}
}
