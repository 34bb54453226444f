/*
 * Captures GvpResponse of a raw GVPPaginatedList, so the Type handed to Jackson names no item
 * class.
 */
package com.melvero.mca.gvpclient.recsearch;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class SearchType extends TypeReference<GvpResponse<GVPPaginatedList>> {
	final SearchRequest owner;
	SearchType(SearchRequest owner) {
		super();
		this.owner = owner;
	}
}
