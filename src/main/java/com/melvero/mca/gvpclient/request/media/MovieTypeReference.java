/*
 * Captures GvpResponse of SimpleItem as a full generic type via Jackson's TypeReference, for
 * MovieRequest to return from getResponseType.
 */
package com.melvero.mca.gvpclient.request.media;

import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class MovieTypeReference extends TypeReference<GvpResponse<SimpleItem>> {
	final MovieRequest request;

	MovieTypeReference(final MovieRequest request) {
		super();
		this.request = request;
	}
}
