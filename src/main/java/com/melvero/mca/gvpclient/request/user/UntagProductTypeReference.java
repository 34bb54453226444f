/*
 * Captures GvpResponse<Boolean> as a generic Type so UntagProductRequest can report its reply type
 * despite erasure.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class UntagProductTypeReference extends TypeReference<GvpResponse<Boolean>> {
	
	final UntagProductRequest request;
	
	UntagProductTypeReference(UntagProductRequest request) {
		this.request = request;
	}
}
