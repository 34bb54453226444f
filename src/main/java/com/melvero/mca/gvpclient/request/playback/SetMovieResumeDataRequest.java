/*
 * Builds a SetMovieResumeData call under PlaybackService.svc/ that stores where playback of a
 * movie stopped, along with the subtitle and audio choices. The reply decodes as GvpResponse of
 * Boolean.
 */
package com.melvero.mca.gvpclient.request.playback;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;

import java.lang.reflect.Type;

/**
 * Sets the time within a playback that the user left off. Used for resuming playback
 */
public final class SetMovieResumeDataRequest extends BaseRequest<Boolean> {

	public SetMovieResumeDataRequest(final GvpSession session, final String movieId, final int time, final long subtitleId, final String audioCode) {
		super(session);

		url = "SetMovieResumeData";
		servicePath = "PlaybackService.svc/";

		params.put("movieId", movieId);
		// Numbers are sent as decimal strings; for example, time 5400 becomes "5400" and
		// subtitleId 0 becomes "0".
		params.put("time", String.valueOf(time));
		params.put("subtitleId", String.valueOf(subtitleId));
		params.put("audioCode", audioCode);

		setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));
	}

	@Override
	public final Type getResponseType() {
		return new SetMovieResumeDataTypeReference(this).getType();
	}
}
