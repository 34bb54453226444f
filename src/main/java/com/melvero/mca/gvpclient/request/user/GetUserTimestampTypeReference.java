/*
 * Captures GvpResponse<Long> as a generic Type; the same shape as the time service's reference,
 * kept separate per request.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GetUserTimestampTypeReference extends TypeReference<GvpResponse<Long>> {
	
	final GetUserTimestampRequest request;
	
	GetUserTimestampTypeReference(GetUserTimestampRequest request) {
		this.request = request;
	}
}
