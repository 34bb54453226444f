/*
 * Builds a POST to RecoverPassword on AuthenticationService.svc/ with device type, instance id and
 * user name, expecting a GvpResponse<Boolean>; only the endpoint differs from
 * RecoverPasswordLinkRequest.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

final public class RecoverPasswordRequest extends BaseRequest<Boolean> {

	public RecoverPasswordRequest() {
	}

	public RecoverPasswordRequest(GvpConfiguration config, String userName) {
		// No session is involved, so token stays null and only the three parameters are signed.
		super(config);

		this.servicePath = "AuthenticationService.svc/";
		this.url = "RecoverPassword";
		this.method = "POST";
		this.params.put("deviceType", String.valueOf(settings.deviceType));
		this.params.put("instanceId", String.valueOf(settings.instanceId));
		this.params.put("userName", userName);
		this.setRetryPolicy(new ConditionalRetryPolicy());
	}

	@Override
	public final Type getResponseType() {
		return new RecoverPasswordTypeRef(this).getType();
	}
}
