/*
 * Captures GvpResponse of Boolean as a full generic type via Jackson's TypeReference for
 * SetMovieResumeDataRequest.
 */
package com.melvero.mca.gvpclient.request.playback;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class SetMovieResumeDataTypeReference extends TypeReference<GvpResponse<Boolean>> {
	final SetMovieResumeDataRequest request;

	SetMovieResumeDataTypeReference(final SetMovieResumeDataRequest request) {
		super();
		this.request = request;
	}
}
