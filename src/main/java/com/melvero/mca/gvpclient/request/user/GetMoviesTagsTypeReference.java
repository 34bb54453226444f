/*
 * Captures GvpResponse<GVPPaginatedList<MovieTag>> as a generic Type that survives erasure, which
 * GetMoviesTagsRequest returns from getResponseType.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GetMoviesTagsTypeReference extends TypeReference<GvpResponse<GVPPaginatedList<MovieTag>>> {
	
	final GetMoviesTagsRequest request;
	
	GetMoviesTagsTypeReference(GetMoviesTagsRequest request) {
		this.request = request;
	}
}
