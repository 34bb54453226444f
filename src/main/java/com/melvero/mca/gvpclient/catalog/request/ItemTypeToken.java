/*
 * Jackson TypeReference subclass whose getType returns GvpResponse of a GVPPaginatedList of
 * ItaasItem for ItemByGvpIdRequest; owner keeps the request.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.model.itaas.ItaasItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class ItemTypeToken extends
		TypeReference<GvpResponse<GVPPaginatedList<ItaasItem>>> {
	
	final ItemByGvpIdRequest owner;
	
	ItemTypeToken(ItemByGvpIdRequest parent) {
		super();
		owner = parent;
	}
}
