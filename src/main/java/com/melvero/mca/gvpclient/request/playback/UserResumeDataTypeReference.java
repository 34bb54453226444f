/*
 * Captures GvpResponse of GVPPaginatedList of ResumeData as a full generic type via Jackson's
 * TypeReference, so a paged reply decodes with its element type intact.
 */
package com.melvero.mca.gvpclient.request.playback;

import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class UserResumeDataTypeReference extends TypeReference<GvpResponse<GVPPaginatedList<ResumeData>>> {

	final UserResumeDataRequest request;

	UserResumeDataTypeReference(final UserResumeDataRequest request) {
		super();
		this.request = request;
	}
}
