/*
 * Builds a POST to RecoverPasswordLink on AuthenticationService.svc/ for a user name, with device
 * type and instance id, and expects a GvpResponse<Boolean>.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

final public class RecoverPasswordLinkRequest extends BaseRequest<Boolean> {

	public RecoverPasswordLinkRequest() {
	}

	public RecoverPasswordLinkRequest(GvpConfiguration config, String userName) {
		// No session is used, so no token is sent; userName is a sensitive key, so its value keeps
		// its case in the signed query.
		super(config);
		this.servicePath = "AuthenticationService.svc/";
		this.url = "RecoverPasswordLink";
		this.method = "POST";
		this.params.put("deviceType", String.valueOf(settings.deviceType));
		this.params.put("instanceId", String.valueOf(settings.instanceId));
		this.params.put("userName", userName);
		this.setRetryPolicy(new ConditionalRetryPolicy());
	}

	@Override
	public final Type getResponseType() {
		return new RecoverPasswordLinkTypeRef(this).getType();
	}
}
