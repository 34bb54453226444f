package com.melvero.mca.gvpclient.request.media;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.StreamingType;
import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

/**
 * Retrieves a movie
 */
public final class MovieRequest extends BaseRequest<SimpleItem> {

	public MovieRequest(){}

	/**
	 * Movie Request
	 * Includes a cache key for the member cache and a retry policy
	 *
	 * @param session GvpSession currently authenticated
	 * @param movieId the id of the movie
	 */
	public MovieRequest(final GvpSession session, final long movieId) {
		super(session);

		url = "GetMovie";
		servicePath = "MovieService.svc/";

		// the formats requested from the backend
		final int[] playTypes = {
				StreamingType.SS.value(),
				StreamingType.DASHAVC.value()
		};

		params.put("movieId", String.valueOf(movieId));
		// Only the SS and DASHAVC formats are asked for; adding a format here changes both the
		// request and its cache key.
		params.put("playType", GvpStrings.joinInts(playTypes));

		// configure members cache and retry logic
		cacheKey = getCacheKeyString();
		setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));
	}

	@Override
	public final Type getResponseType() {
		// The type is read from MovieTypeReference's generic superclass declaration.
		return new MovieTypeReference(this).getType();
	}
}
