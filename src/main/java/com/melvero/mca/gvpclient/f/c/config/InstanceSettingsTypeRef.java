/*
 * Subclassing Jackson's TypeReference fixes GvpResponse<InstanceSettings> as a reflective Type,
 * which GetInstanceSettingsRequest.getResponseType returns for deserializing the server's reply.
 */
package com.melvero.mca.gvpclient.f.c.config;

import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class InstanceSettingsTypeRef extends TypeReference<GvpResponse<InstanceSettings>> {
	final GetInstanceSettingsRequest request;

	InstanceSettingsTypeRef(GetInstanceSettingsRequest request) {
		this.request = request;
	}
}
