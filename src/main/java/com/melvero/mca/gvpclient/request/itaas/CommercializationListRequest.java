/*
 * Requests the commercialization items for a list of pids on the "contents" URL set up by
 * PidListRequest, adding one relation and one field to the params. Responses are typed as
 * GvpResponse of a list of ItaasCommercializationItem through CommercializationListRequestType.
 * processOffline hands each item of a non-empty list to ItaasCommercializationItem.compact.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasCommercializationItem;

import java.lang.reflect.Type;
import java.util.List;

public class CommercializationListRequest extends PidListRequest<List<ItaasCommercializationItem>> {
    private static final String TAG = CommercializationListRequest.class.getSimpleName();

    public CommercializationListRequest() {
    }

    public CommercializationListRequest(GvpConfiguration configuration, List<String> pids) {
        super(configuration, pids);
        params.put("includeRelations", "ProductDependencies");
        params.put("fields", "CommercializationType");
        // Recomputed because the key stored by the PidListRequest constructor was taken before
        // these params were added.
        cacheKey = getCacheKeyString();
    }

    @Override
    public final void processOffline(final Object object) {
        @SuppressWarnings("unchecked")
        List<ItaasCommercializationItem> result = (List<ItaasCommercializationItem>) object;
        // A null or empty list skips the loop.
        if(result != null && result.size() > 0) {
            String message = "[processOffline] compacting ItaasCommercializationItem size=" + result.size();
            for (ItaasCommercializationItem item : result) {
                ItaasCommercializationItem.compact(item);
            }
        }
    }

    @Override
    public final Type getResponseType() {
        return new CommercializationListRequestType(this).getType();
    }
}
