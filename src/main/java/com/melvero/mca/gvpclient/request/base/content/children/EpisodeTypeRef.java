/*
 * Jackson type token whose getType() returns GvpResponse<GVPPaginatedList<ItaasEpisode>>, used by
 * EpisodeRequest.getResponseType.
 */
package com.melvero.mca.gvpclient.request.base.content.children;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class EpisodeTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasEpisode>>> {
	/**
	 * The creating request; the deserialization type is fixed by the class declaration.
	 */
	final EpisodeRequest request;

	EpisodeTypeRef(EpisodeRequest request) {
		this.request=request;
	}
}
