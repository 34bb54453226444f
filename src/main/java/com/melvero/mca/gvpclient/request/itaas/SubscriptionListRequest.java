/*
 * Requests the subscription products for the given product pids, with chosen fields, the
 * PricingModel and ProductDependencies relations and four extra attributes. Responses are typed
 * through SubscriptionListRequestType. processOffline passes each subscription of a non-empty list
 * to ItaasSubscription.compact.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.List;

public class SubscriptionListRequest extends PidListRequest<List<ItaasSubscription>> {
    private static final String TAG = SubscriptionListRequest.class.getSimpleName();
    /**
     * Field names sent as the fields param; the whole array goes to joinSortedIgnoreCase as its
     * varargs, and each instance gets its own array.
     */
    final String[] FIELDS = new String[]{
            "pid",
            "title",
            "images.Banner",
            "description",
            "shortdescription",
            "IsOtt",
            "UxReferenceLayout"
    };

    public SubscriptionListRequest() {

    }

    /**
     * The pids are named productPids here, but they go to the base constructor the same way the
     * other requests pass theirs, under the "pids" name.
     */
    public SubscriptionListRequest(GvpConfiguration configuration, List<String> productPids) {
        super(configuration, productPids);
        params.put("fields", GvpStrings.joinSortedIgnoreCase(FIELDS));
        params.put("includeRelations", GvpStrings.joinSortedIgnoreCase(
                "PricingModel",
                "ProductDependencies"));
        params.put("includeAttributes", GvpStrings.joinSortedIgnoreCase(
                "ca_incompatible",
                "ca_purchaseType",
                "ca_userTypes",
                "ca_isvisible"));
        cacheKey = getCacheKeyString();
    }

    @Override
    public final Type getResponseType() {
        return new SubscriptionListRequestType(this).getType();
    }

    @Override
    public final void processOffline(final Object responseData) {
        @SuppressWarnings("unchecked")
        List<ItaasSubscription> list = (List<ItaasSubscription>) responseData;
        // Null or empty lists skip compaction.
        if(list != null && list.size() > 0) {
            String message = "[processOffline] compacting ItaasSubscription size=" + list.size();
            for (ItaasSubscription subscription : list) {
                ItaasSubscription.compact(subscription);
            }
        }
    }
}
