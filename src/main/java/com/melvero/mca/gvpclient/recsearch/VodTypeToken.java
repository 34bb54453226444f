package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/** Captures the generic response type used to deserialize the VOD catalog search response. */
final class VodTypeToken extends TypeReference<GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>> {
	/**
	 * Held only to tie the token to its request; getType() does not use it.
	 */
	final VodCatalogSearch owner;
	VodTypeToken(VodCatalogSearch owner) {
		this.owner = owner;
	}
}
