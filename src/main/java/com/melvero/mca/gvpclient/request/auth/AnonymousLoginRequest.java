/*
 * Builds a POST to LoginAnonymous on AuthenticationService.svc/ with the device type and instance
 * id, and reports GvpResponse<AccessToken> as the response type via AnonymousLoginTypeRef.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

final public class AnonymousLoginRequest extends BaseRequest<AccessToken> {

	public AnonymousLoginRequest() {
	}

	public AnonymousLoginRequest(GvpConfiguration config) {
		// Built from a configuration rather than a session, so token stays null and no token
		// parameter is appended or signed.
		super(config);
		this.servicePath = "AuthenticationService.svc/";
		this.url = "LoginAnonymous";
		this.method = "POST";
		this.params.put("deviceType", String.valueOf(settings.deviceType));
		this.params.put("instanceId", String.valueOf(settings.instanceId));
		this.setRetryPolicy(new ConditionalRetryPolicy());
	}

	@Override
	public final Type getResponseType() {
		return new AnonymousLoginTypeRef(this).getType();
	}
}
