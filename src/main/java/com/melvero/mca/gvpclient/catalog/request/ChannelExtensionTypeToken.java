/*
 * Subclasses Jackson's TypeReference so getType returns GvpResponse of a GVPPaginatedList of
 * ItaasChannel for ChannelExtensionRequest; owner holds the request that created it.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class ChannelExtensionTypeToken extends
        TypeReference<GvpResponse<GVPPaginatedList<ItaasChannel>>> {

	final ChannelExtensionRequest owner;
	
	ChannelExtensionTypeToken(ChannelExtensionRequest parent) {
		super();
		owner = parent;
	}
}
