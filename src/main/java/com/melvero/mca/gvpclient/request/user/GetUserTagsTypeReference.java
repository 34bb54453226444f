/*
 * Captures GvpResponse<GVPPaginatedList<UserTag>> as a generic Type, which GetUserTagsRequest
 * returns so its paginated reply keeps the UserTag element type.
 */
package com.melvero.mca.gvpclient.request.user;

import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GetUserTagsTypeReference extends TypeReference<GvpResponse<GVPPaginatedList<UserTag>>> {
	
	final GetUserTagsRequest request;
	
	GetUserTagsTypeReference(GetUserTagsRequest request) {
		this.request = request;
	}
}
