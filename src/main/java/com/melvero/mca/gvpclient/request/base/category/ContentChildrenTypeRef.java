/*
 * Jackson type token whose getType() returns GvpResponse<GVPPaginatedList>, with the list element
 * type left raw, for ContentChildrenRequest.getResponseType.
 */
package com.melvero.mca.gvpclient.request.base.category;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class ContentChildrenTypeRef extends TypeReference<GvpResponse<GVPPaginatedList>> {
	final ContentChildrenRequest request;

	ContentChildrenTypeRef(ContentChildrenRequest request) {
		this.request=request;
	}
}
