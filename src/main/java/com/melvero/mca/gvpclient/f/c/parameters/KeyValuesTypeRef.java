/*
 * Provides GvpResponse<KeyValues> as the Type for GetKeyValuesRequest, whose raw BaseRequest
 * supertype carries no payload type of its own.
 */
package com.melvero.mca.gvpclient.f.c.parameters;

import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class KeyValuesTypeRef extends TypeReference<GvpResponse<KeyValues>> { final GetKeyValuesRequest request; KeyValuesTypeRef(GetKeyValuesRequest request) { this.request = request; } }
