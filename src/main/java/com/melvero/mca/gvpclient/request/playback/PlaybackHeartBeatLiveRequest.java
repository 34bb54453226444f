/*
 * Builds a PlaybackHeartBeatLive call under PlaybackService.svc/ that reports a heart beat during
 * live playback. Each caller string is sent as a named parameter, and mediaType is fixed to live.
 * The reply is decoded as GvpResponse of Boolean through PlaybackHeartBeatLiveTypeReference.
 */
package com.melvero.mca.gvpclient.request.playback;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;

import java.lang.reflect.Type;

/**
 * Sends a playback heart beat from the device for live playback
 */
public final class PlaybackHeartBeatLiveRequest extends BaseRequest<Boolean> {

	/**
	 * Sets no service path, url or params here.
	 */
	public PlaybackHeartBeatLiveRequest(){}

	/**
	 * @param session the current user session
	 */
	public PlaybackHeartBeatLiveRequest(final GvpSession session, final String subscriptionId, final String channelId,
										final String programName, final String programId,
										final String channelCallLetter, final String liveStreamId,
										final String liveStreamQualityName, final String playbackHeartBeat) {
		super(session);

		servicePath = "PlaybackService.svc/";
		url = "PlaybackHeartBeatLive";

		params.put("subscriptionId", subscriptionId);
		params.put("channelId", channelId);
		params.put("programName", programName);
		params.put("programId", programId);
		params.put("channelCallLetter", channelCallLetter);
		params.put("liveStreamId", liveStreamId);
		params.put("liveStreamQualityName", liveStreamQualityName);
		params.put("playbackHeartBeat", playbackHeartBeat);
		// This fixed value tells this call apart from the movie heart beat, which sends movie
		// instead.
		params.put("mediaType", "live");

		setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));
	}

	@Override
	public final Type getResponseType() {
		return new PlaybackHeartBeatLiveTypeReference(this).getType();
	}
}
