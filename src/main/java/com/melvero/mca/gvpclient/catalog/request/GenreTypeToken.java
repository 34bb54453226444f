/*
 * Jackson TypeReference subclass whose getType yields GvpResponse of a GVPPaginatedList of
 * ItaasGenre; owner holds the GenreRequest that built it.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenre;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GenreTypeToken extends
		TypeReference<GvpResponse<GVPPaginatedList<ItaasGenre>>> {
	
	final GenreRequest owner;
	
	GenreTypeToken(GenreRequest parent) {
		super();
		owner = parent;
	}
}
