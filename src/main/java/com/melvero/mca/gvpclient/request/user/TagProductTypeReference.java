/*
 * Captures GvpResponse<SimpleItem> as a generic Type, returned by
 * TagProductRequest.getResponseType so the reply keeps its wrapped element type.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class TagProductTypeReference extends TypeReference<GvpResponse<SimpleItem>> {
	
	final TagProductRequest request;
	
	TagProductTypeReference(TagProductRequest request) {
		this.request = request;
	}
}
