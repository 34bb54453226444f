/*
 * Describes one authenticated GetMediaUrlsStb call under PlaybackService.svc/ for a movie and its
 * media ids. It also names the JSON shape its reply is decoded into, through
 * MediaUrlsTypeReference.
 */
package com.melvero.mca.gvpclient.request.media;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.request2.AuthenticatedRequest;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.List;

public final class MediaUrlsRequest extends AuthenticatedRequest<List<MediaUrl>> {
	public MediaUrlsRequest() {}
	public MediaUrlsRequest(final GvpSession session, final long movieId, final List<Long> mediaIds) {
		super(session, GvpStrings.toStringList(mediaIds), "mediaIds");
		url = "GetMediaUrlsStb";
		path = "PlaybackService.svc/";
		params.put("movieId", String.valueOf(movieId));
		params.put("mediaIds", GvpStrings.joinList(mediaIds, false));
		// Taken after url, path and both params are set, so anything the key reads from them is
		// already in place.
		cacheKey = getCacheKeyString();
		setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));
	}

	@Override
	public final Type getResponseType() {
		return new MediaUrlsTypeReference(this).getType();
	}

}
