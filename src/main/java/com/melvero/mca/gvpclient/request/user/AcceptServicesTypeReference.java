/*
 * Captures the generic type GvpResponse<List<UserService>> for the agreement request, keeping the
 * element type that erasure would drop from a class literal.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class AcceptServicesTypeReference extends TypeReference<GvpResponse<List<UserService>>> {
	
	final AcceptServicesAgreementRequest request;
	
	AcceptServicesTypeReference(AcceptServicesAgreementRequest request) {
		this.request = request;
	}
}
