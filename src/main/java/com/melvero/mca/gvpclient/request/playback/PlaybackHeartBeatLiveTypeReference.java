/*
 * Captures GvpResponse of Boolean as a full generic type via Jackson's TypeReference for the live
 * heart beat request.
 */
package com.melvero.mca.gvpclient.request.playback;

import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class PlaybackHeartBeatLiveTypeReference extends TypeReference<GvpResponse<Boolean>> {
	final PlaybackHeartBeatLiveRequest request;

	PlaybackHeartBeatLiveTypeReference(final PlaybackHeartBeatLiveRequest request) {
		super();
		this.request = request;
	}
}
