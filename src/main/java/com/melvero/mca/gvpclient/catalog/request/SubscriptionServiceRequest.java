/*
 * Requests SUB content flagged with ca_isservice, asking only for the banner image and the
 * ProductDependencies relation. getResponseType reports a paginated ItaasSubscription list through
 * SubscriptionServiceTypeToken. processOffline compacts each subscription of such a list with the
 * same compact call that SubscriptionRequest uses.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class SubscriptionServiceRequest extends BaseContentRequest {

    @SuppressWarnings("unused")
    private static final String TAG = "r";

    public SubscriptionServiceRequest() {
    }

    public SubscriptionServiceRequest(GvpConfiguration configuration, int subSetLimit) {
        super(configuration, "SUB", subSetLimit);

        params.put("ca_isservice", "True");

        String[] relationsNeeded = {"ProductDependencies"};
        params.put("includeRelations",
                GvpStrings.joinSortedIgnoreCase(relationsNeeded));

        String[] fieldsNeeded = {"images.Banner"};
        params.put("fields",
                GvpStrings.joinSortedIgnoreCase(fieldsNeeded));

        // Reassigned after the three params are added, replacing the base constructor's key.
        cacheKey = getCacheKeyString();
    }

    @Override
    public final Type getResponseType() {
        return new SubscriptionServiceTypeToken(this).getType();
    }


    @Override
    public final void processOffline(Object object) {

        GVPPaginatedList<ItaasSubscription> list = (GVPPaginatedList<ItaasSubscription>) object;
        // Null input, a null inner list or an empty list returns early; otherwise every item is
        // passed to compact in list order.
        if ((list == null) || (list.list == null) || (list.list.size() <= 0)) {
            return;
        }

        // compacting
        for (ItaasSubscription item : list.list) {
            ItaasSubscription.compact(item);
        }
    }
}
