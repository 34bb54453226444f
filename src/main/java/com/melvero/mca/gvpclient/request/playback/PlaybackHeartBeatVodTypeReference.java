/*
 * Captures GvpResponse of Boolean as a full generic type via Jackson's TypeReference for the movie
 * heart beat request.
 */
package com.melvero.mca.gvpclient.request.playback;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class PlaybackHeartBeatVodTypeReference extends TypeReference<GvpResponse<Boolean>> {
	
	final PlaybackHeartBeatVodRequest request;

	PlaybackHeartBeatVodTypeReference(final PlaybackHeartBeatVodRequest request) {
		super();
		this.request = request;
	}
}
