package com.melvero.mca.gvpclient.f.c.config;

import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;

/**
 * <p/>
 * Get Instance Settings Request
 */
public final class GetInstanceSettingsRequest extends BaseRequest<InstanceSettings> {

	// ```````````````````````````````````````````````````````````````````````````````````````````
	//  PUBLIC
	// ---------------------------------------------------------------------------------------------

	public GetInstanceSettingsRequest() {
	}

	/**
	 * Creates a new GetInstanceSettingsRequest instance for the specified {@link GvpConfiguration}.
	 *
	 * @param config the {@link GvpConfiguration} associated with the request.
	 */
	public GetInstanceSettingsRequest(final GvpConfiguration config) {
		// The base constructor must run first: it fills the settings and params read below.
		super(config);

		servicePath = "ConfigurationService.svc/";
		url = "GetInstanceSettings";

		// These two params feed the cache key, so they must be added before it is built.
		params.put("deviceType", String.valueOf(settings.deviceType));
		params.put("instanceId", String.valueOf(settings.instanceId));

		// Computed after every param is set; a param added later would not be part of the key.
		cacheKey = getCacheKeyString();
		setRetryPolicy(new ConditionalRetryPolicy());
	}

	/**
	 * Returns the {@link Type} to be used when deserializing
	 * the response the request.
	 *
	 * @return the {@link Type} used when deserializing the response
	 */
	@Override
	public final Type getResponseType() {
		// The anonymous-style subclass keeps the generic argument GvpResponse<InstanceSettings> at
		// runtime so Jackson can bind the nested type.
		return new InstanceSettingsTypeRef(this).getType();
	}
}
