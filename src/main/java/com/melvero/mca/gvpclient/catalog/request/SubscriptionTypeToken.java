/*
 * Jackson TypeReference subclass whose getType yields GvpResponse of a GVPPaginatedList of
 * ItaasSubscription for SubscriptionRequest; owner keeps the request that created it.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class SubscriptionTypeToken extends
		TypeReference<GvpResponse<GVPPaginatedList<ItaasSubscription>>> {
	
	final SubscriptionRequest owner;
	
	SubscriptionTypeToken(SubscriptionRequest parent) {
		super();
		owner = parent;
	}
}
