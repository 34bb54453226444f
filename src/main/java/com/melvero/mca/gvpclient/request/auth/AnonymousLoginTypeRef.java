/*
 * Captures GvpResponse<AccessToken> as a generic Type through Jackson's TypeReference for
 * AnonymousLoginRequest.getResponseType; owner holds the request that created it.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class AnonymousLoginTypeRef extends TypeReference<GvpResponse<AccessToken>> {
	final AnonymousLoginRequest owner;

	AnonymousLoginTypeRef(AnonymousLoginRequest owner) {
		this.owner = owner;
	}
}
