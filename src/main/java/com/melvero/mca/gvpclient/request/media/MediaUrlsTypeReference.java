/*
 * Captures GvpResponse of ArrayList of MediaUrl as a full generic type via Jackson's
 * TypeReference, so MediaUrlsRequest can hand it to a JSON decoder.
 */
package com.melvero.mca.gvpclient.request.media;

import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.ArrayList;

import org.codehaus.jackson.type.TypeReference;

final class MediaUrlsTypeReference extends TypeReference<GvpResponse<ArrayList<MediaUrl>>> {
	final MediaUrlsRequest request;

	MediaUrlsTypeReference(final MediaUrlsRequest request) {
		super();
		this.request = request;
	}
}
