/*
 * Captures the Jackson type GvpResponse of a GVPPaginatedList of ItaasGenericCatalogItem.
 * GenericSearchRequest.getResponseType returns it so that the paginated body is read with its item
 * class.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GenericSearchType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>> {
	final GenericSearchRequest owner;
	GenericSearchType(GenericSearchRequest owner) {
		super();
		this.owner = owner;
	}
}
