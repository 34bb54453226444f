/*
 * Captures GvpResponse<User> as a runtime generic Type so GetUserRequest can report its parsed
 * reply type despite erasure.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GetUserTypeReference extends TypeReference<GvpResponse<User>> {
	
	final GetUserRequest request;
	
	GetUserTypeReference(GetUserRequest request) {
		this.request = request;
	}
}
