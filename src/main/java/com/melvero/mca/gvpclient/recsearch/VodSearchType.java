/*
 * Captures GvpResponse of a GVPPaginatedList of ItaasVodCatalogItem for
 * VodSearchRequest.getResponseType, keeping the item class in the Type given to Jackson.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class VodSearchType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>> {
	final VodSearchRequest owner;
	VodSearchType(VodSearchRequest owner) {
		super();
		this.owner = owner;
	}
}
