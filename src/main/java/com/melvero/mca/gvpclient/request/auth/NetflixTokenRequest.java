/*
 * Builds the GetNetflixToken request for a session, sending a channel, the caller's error URL and
 * a fixed expiration time, and reports GvpResponse<NetflixToken> as the response type.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.NetflixToken;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

final public class NetflixTokenRequest extends BaseRequest<NetflixToken> {

	public NetflixTokenRequest() {
	}

	public NetflixTokenRequest(GvpSession session, String tokenErrorUrl) {
		super(session);
		this.servicePath = "AuthenticationService.svc/";
		this.url = "GetNetflixToken";
		this.params.put("channel", "Mobile");
		// tokenErrorUrl is a sensitive key, so its value keeps its case when signed, while channel
		// is signed as lowercase "mobile".
		this.params.put("tokenErrorUrl", tokenErrorUrl);
		this.params.put("expirationTime", String.valueOf(1800L));
		this.setRetryPolicy(new ServerResponseRetryPolicy());
	}

	@Override
	public final Type getResponseType() {
		return new NetflixTokenTypeRef(this).getType();
	}
}
