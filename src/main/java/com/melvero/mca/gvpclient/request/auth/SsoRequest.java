/*
 * Builds the BuildSSORequest call on AuthenticationService.svc/ for a session and expects a
 * GvpResponse<String>; unlike its siblings it has no no-argument constructor.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

final public class SsoRequest extends BaseRequest<String> {

	public SsoRequest(GvpSession session) {
		super(session);
		this.url = "BuildSSORequest";
		this.servicePath = "AuthenticationService.svc/";
		// Passes the inherited retryCount and 250L to the policy.
		this.setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));
	}

	@Override
	public final Type getResponseType() {
		return new SsoTypeRef(this).getType();
	}

}
