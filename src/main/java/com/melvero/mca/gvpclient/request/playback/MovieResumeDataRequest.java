package com.melvero.mca.gvpclient.request.playback;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;

import java.lang.reflect.Type;

/**
 * Gets the time within a playback that the user left off. Used for resuming playback
 */
public class MovieResumeDataRequest extends BaseRequest<ResumeData> {

	private static final String TAG = "a";
	private static int resumeReadTimeout;
	private static int resumeConnectTimeout;

	/**
	 * @param session the current authenticated session
	 * @param movieId the movie to get the info for
	 */
	public MovieResumeDataRequest(final GvpSession session, final long movieId) {
		super(session);

		url = "GetMovieResumeData";
		servicePath = "PlaybackService.svc/";

		params.put("movieId", String.valueOf(movieId));

		// No cacheKey is set here, so whatever the superclass gives applies.
		setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));
	}

	@Override
	public final Type getResponseType() {
		return new MovieResumeDataTypeReference(this).getType();
	}

	@Override
	public final int getConnectTimeout() {
		// The connect timeout comes from the static resumeConnectTimeout and the read timeout from the
		// static resumeReadTimeout; both stay 0 unless assigned, and neither is assigned in this
		// class.
		return resumeConnectTimeout;
	}

	@Override
	public final int getReadTimeout() {
		return resumeReadTimeout;
	}
}
