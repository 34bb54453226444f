/*
 * Builds a POST to LoginTrustedDevice on AuthenticationService.svc/ with device type, instance id
 * and device id, expecting a GvpResponse<AccessToken> via TrustedDeviceLoginTypeRef.
 */
package com.melvero.mca.gvpclient.request.auth;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

final public class TrustedDeviceLoginRequest extends BaseRequest<AccessToken> {

	public TrustedDeviceLoginRequest() {
	}

	public TrustedDeviceLoginRequest(GvpConfiguration config) {
		super(config);
		// deviceId comes from the config argument and the other two values from the inherited
		// settings; as a sensitive key, deviceId keeps its case when signed.
		String deviceId = config.deviceId;

		this.servicePath = "AuthenticationService.svc/";
		this.url = "LoginTrustedDevice";
		this.method = "POST";
		this.params.put("deviceType", String.valueOf(settings.deviceType));
		this.params.put("instanceId", String.valueOf(settings.instanceId));
		this.params.put("deviceId", deviceId);
		this.setRetryPolicy(new ConditionalRetryPolicy());
	}

	@Override
	public final Type getResponseType() {
		return new TrustedDeviceLoginTypeRef(this).getType();
	}
}
