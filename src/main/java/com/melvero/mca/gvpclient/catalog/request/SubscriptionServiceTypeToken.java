/*
 * Captures GvpResponse of a GVPPaginatedList of ItaasSubscription through Jackson's TypeReference
 * subclassing, so SubscriptionServiceRequest can return it from getResponseType; owner holds the
 * request that built the token.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class SubscriptionServiceTypeToken extends
        TypeReference<GvpResponse<GVPPaginatedList<ItaasSubscription>>> {
    
    final SubscriptionServiceRequest owner;
    
    SubscriptionServiceTypeToken(SubscriptionServiceRequest parent) {
        super();
        owner = parent;
    }
}
