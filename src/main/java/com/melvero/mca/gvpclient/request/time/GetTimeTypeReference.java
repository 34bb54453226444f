/*
 * Captures GvpResponse<Long> as a full generic type, which a plain class literal would lose to
 * erasure.
 */
package com.melvero.mca.gvpclient.request.time;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GetTimeTypeReference extends TypeReference<GvpResponse<Long>> {
	
	final GetTimeRequest request;
	
	GetTimeTypeReference(GetTimeRequest request) {
		this.request = request;
	}
}
