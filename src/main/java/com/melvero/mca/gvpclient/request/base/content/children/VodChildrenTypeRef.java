/*
 * Jackson type token whose getType() returns GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>,
 * used by VodChildrenRequest.getResponseType.
 */
package com.melvero.mca.gvpclient.request.base.content.children;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class VodChildrenTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>> {
	/**
	 * The creating request; getType() takes its type from the class declaration, not from this
	 * field.
	 */
	final VodChildrenRequest request;

	VodChildrenTypeRef(VodChildrenRequest request) {
		this.request=request;
	}
}
