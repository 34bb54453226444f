/*
 * Jackson type token whose getType() returns GvpResponse<GVPPaginatedList<ItaasSeason>>, used by
 * SeasonRequest.getResponseType.
 */
package com.melvero.mca.gvpclient.request.base.content.children;

import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class SeasonTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSeason>>> {
	/**
	 * The creating request; the deserialization type is fixed by the class declaration.
	 */
	final SeasonRequest request;

	SeasonTypeRef(SeasonRequest request) {
		this.request=request;
	}
}
