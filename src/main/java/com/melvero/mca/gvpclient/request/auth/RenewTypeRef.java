/*
 * Captures GvpResponse<AccessToken> as a generic Type through Jackson's TypeReference for
 * RenewRequest.getResponseType; owner holds the creating request.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class RenewTypeRef extends TypeReference<GvpResponse<AccessToken>> {
	final RenewRequest owner;

	RenewTypeRef(RenewRequest owner) {
		this.owner = owner;
	}
}
