/*
 * Builds the Renew call on AuthenticationService.svc/ for a session, which carries the session's
 * token, and expects a GvpResponse<AccessToken>.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

final public class RenewRequest extends BaseRequest<AccessToken> {

	public RenewRequest() {
	}

	public RenewRequest(GvpSession session) {
		super(session);
		this.servicePath = "AuthenticationService.svc/";
		this.url = "Renew";
		// Passes null instead of a policy object, unlike the other requests in this package.
		this.setRetryPolicy(null);
	}

	@Override
	public final Type getResponseType() {
		return new RenewTypeRef(this).getType();
	}
}
