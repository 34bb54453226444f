/*
 * Yields the Type GvpResponse<Void> for AddEventBatchRequest; Void admits only null, so the reply
 * carries no usable payload.
 */
package com.melvero.mca.gvpclient.f.c.events;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class AddEventBatchTypeRef extends TypeReference<GvpResponse<Void>> { final AddEventBatchRequest request; AddEventBatchTypeRef(AddEventBatchRequest request) { this.request = request; } }
