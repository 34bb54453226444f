/*
 * Captures GvpResponse<List<UserService>> as a parameterized Type for GetUserServicesRequest,
 * keeping the list element type that erasure would remove.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class GetUserServicesTypeReference extends TypeReference<GvpResponse<List<UserService>>> {
	
	final GetUserServicesRequest request;
	
	GetUserServicesTypeReference(GetUserServicesRequest request) {
		this.request = request;
	}
}
