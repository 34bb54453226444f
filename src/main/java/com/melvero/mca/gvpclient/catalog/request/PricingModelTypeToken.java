/*
 * Jackson TypeReference subclass whose getType returns GvpResponse of a GVPPaginatedList of
 * ItaasPricingModel for PricingModelRequest; owner holds the creating request.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.model.itaas.ItaasPricingModel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class PricingModelTypeToken extends TypeReference<GvpResponse<GVPPaginatedList<ItaasPricingModel>>> {

	final PricingModelRequest owner;
	
	PricingModelTypeToken(PricingModelRequest parent) {
		super();
		owner = parent;
	}
}
