/*
 * Builds a paged GetUserResumeData call under PlaybackService.svc/ that starts at offset 0 with
 * the caller's page size. Each page decodes as GvpResponse of GVPPaginatedList of ResumeData.
 */
package com.melvero.mca.gvpclient.request.playback;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.request2.PaginatedRequest;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;

import java.lang.reflect.Type;

/**
 * Requests the resume data of the authenticated user.
 */
public final class UserResumeDataRequest extends PaginatedRequest<ResumeData> {

	public UserResumeDataRequest(final GvpSession session, final int pageSize) {
		super(session, 0, pageSize);

		url = "GetUserResumeData";
		servicePath = "PlaybackService.svc/";

		setPriority(0);
		// Uses the no-argument retry policy, rather than the retryCount-based one that the other
		// playback requests build.
		setRetryPolicy(new ServerResponseRetryPolicy());
	}

	@Override
	public final Type getResponseType() {
		return new UserResumeDataTypeReference(this).getType();
	}
}
