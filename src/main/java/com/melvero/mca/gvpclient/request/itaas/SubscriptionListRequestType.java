/*
 * Lets getType() return GvpResponse<List<ItaasSubscription>> by capturing it as the generic
 * argument of Jackson's TypeReference; owner keeps the SubscriptionListRequest that built it.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class SubscriptionListRequestType extends TypeReference<GvpResponse<List<ItaasSubscription>>> {
    final SubscriptionListRequest owner;

    SubscriptionListRequestType(SubscriptionListRequest owner) {
        super();
        this.owner = owner;
    }
}
