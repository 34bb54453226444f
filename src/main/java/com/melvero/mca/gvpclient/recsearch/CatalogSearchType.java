/*
 * Holds the Jackson TypeReference for GvpResponse of a GVPPaginatedList of
 * ItaasGenericCatalogItem; CatalogSearchRequest creates one on each call and reads the type back
 * with getType.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class CatalogSearchType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>> {
	final CatalogSearchRequest owner;
	CatalogSearchType(CatalogSearchRequest owner) {
		super();
		this.owner = owner;
	}
}
