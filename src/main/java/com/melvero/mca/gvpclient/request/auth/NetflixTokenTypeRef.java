/*
 * Jackson TypeReference that captures GvpResponse<NetflixToken> as a generic Type for
 * NetflixTokenRequest.getResponseType; owner holds the creating request.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.model.NetflixToken;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class NetflixTokenTypeRef extends TypeReference<GvpResponse<NetflixToken>> {
	final NetflixTokenRequest owner;

	NetflixTokenTypeRef(NetflixTokenRequest owner) {
		this.owner = owner;
	}
}
