/*
 * Jackson type token whose getType() returns GvpResponse<GVPPaginatedList<ItaasLiveChannel>>, used
 * by LiveChannelRequest.getResponseType.
 */
package com.melvero.mca.gvpclient.request.base.content.children;

import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class LiveChannelTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasLiveChannel>>> {
	/**
	 * The request that created this token; getType() does not read it.
	 */
	final LiveChannelRequest request;

	LiveChannelTypeRef(LiveChannelRequest request) {
		this.request=request;
	}
}
