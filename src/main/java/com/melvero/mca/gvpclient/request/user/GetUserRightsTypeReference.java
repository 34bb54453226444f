/*
 * Captures GvpResponse<GVPPaginatedList<UserRight>> as a runtime generic Type, which
 * GetUserRightsRequest returns from getResponseType.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GetUserRightsTypeReference extends TypeReference<GvpResponse<GVPPaginatedList<UserRight>>> {
	
	final GetUserRightsRequest request;
	
	GetUserRightsTypeReference(GetUserRightsRequest request) {
		this.request = request;
	}
}
