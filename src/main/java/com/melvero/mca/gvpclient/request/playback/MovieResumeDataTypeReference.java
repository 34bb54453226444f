/*
 * Captures GvpResponse of ResumeData as a full generic type via Jackson's TypeReference;
 * MovieResumeDataRequest builds a new one on each getResponseType call.
 */
package com.melvero.mca.gvpclient.request.playback;

import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class MovieResumeDataTypeReference extends TypeReference<GvpResponse<ResumeData>> {

	final MovieResumeDataRequest request;

	MovieResumeDataTypeReference(final MovieResumeDataRequest request) {
		super();
		this.request = request;
	}
}
