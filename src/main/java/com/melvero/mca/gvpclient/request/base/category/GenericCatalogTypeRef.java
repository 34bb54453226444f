/*
 * Jackson type token whose getType() yields
 * GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>, captured from the generic superclass
 * declaration.
 */
package com.melvero.mca.gvpclient.request.base.category;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GenericCatalogTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>> {
	/**
	 * Holds the creating request; the captured type does not depend on it.
	 */
	final GenericCatalogRequest request;

	GenericCatalogTypeRef(GenericCatalogRequest request) {
		this.request=request;
	}
}
