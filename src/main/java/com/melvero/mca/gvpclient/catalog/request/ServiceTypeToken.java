/*
 * Subclasses Jackson's TypeReference so getType returns GvpResponse of a GVPPaginatedList of
 * ItaasService for ServiceRequest; owner keeps the request.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.model.itaas.ItaasService;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class ServiceTypeToken extends
		TypeReference<GvpResponse<GVPPaginatedList<ItaasService>>> {
	
	final ServiceRequest owner;
	
	ServiceTypeToken(ServiceRequest parent) {
		super();
		owner = parent;
	}
}
