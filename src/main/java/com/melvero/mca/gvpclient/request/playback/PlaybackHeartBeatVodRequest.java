/*
 * Builds a PlaybackHeartBeatVod call under PlaybackService.svc/ that reports a heart beat during
 * movie playback, with mediaType fixed to movie. The reply decodes as GvpResponse of Boolean.
 */
package com.melvero.mca.gvpclient.request.playback;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;

import java.lang.reflect.Type;

/**
 * Sends a playback heart beat from the device for movie playback
 */
public final class PlaybackHeartBeatVodRequest extends BaseRequest<Boolean> {

	public PlaybackHeartBeatVodRequest() {
	}

	/**
	 * @param session the current authenticated session
	 */
	public PlaybackHeartBeatVodRequest(final GvpSession session, final String movieId, final String mediaId,
			final String subscriptionId, final String playbackHeartBeat, int playbackTime) {
		super(session);

		servicePath = "PlaybackService.svc/";
		url = "PlaybackHeartBeatVod";

		params.put("movieId", movieId);
		params.put("mediaId", mediaId);
		params.put("subscriptionId", subscriptionId);
		params.put("playbackHeartBeat", playbackHeartBeat);
		// Any negative playbackTime leaves the parameter out altogether: 0 is sent as "0", while
		// -1 sends no playbackTime key.
		if (playbackTime > -1) {
			params.put("playbackTime", String.valueOf(playbackTime));
		}
		// This fixed value tells this call apart from the live heart beat, which sends live
		// instead.
		params.put("mediaType", "movie");
		setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));

	}

	@Override
	public final Type getResponseType() {
		return new PlaybackHeartBeatVodTypeReference(this).getType();
	}
}
