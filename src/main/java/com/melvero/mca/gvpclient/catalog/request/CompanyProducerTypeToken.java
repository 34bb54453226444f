/*
 * Captures GvpResponse of a GVPPaginatedList of ItaasCompanyProducer through Jackson's
 * TypeReference subclassing for CompanyProducerRequest's getResponseType; owner keeps the request
 * that created it.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class CompanyProducerTypeToken extends
		TypeReference<GvpResponse<GVPPaginatedList<ItaasCompanyProducer>>> {
	
	final CompanyProducerRequest owner;
	
	CompanyProducerTypeToken(CompanyProducerRequest parent) {
		super();
		owner = parent;
	}
}
