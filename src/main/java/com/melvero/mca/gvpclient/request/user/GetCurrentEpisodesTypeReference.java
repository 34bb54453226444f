/*
 * Captures GvpResponse<List<CurrentEpisode>> as a parameterized Type, since a class literal alone
 * would drop both nested type arguments under erasure.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class GetCurrentEpisodesTypeReference extends TypeReference<GvpResponse<List<CurrentEpisode>>> {
	
	final GetCurrentEpisodesRequest request;
	
	GetCurrentEpisodesTypeReference(GetCurrentEpisodesRequest request) {
		this.request = request;
	}
}
