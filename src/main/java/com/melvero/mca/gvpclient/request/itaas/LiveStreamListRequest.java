/*
 * Requests the live streams for the given pids on the "contents" URL inherited from
 * PidListRequest, asking for five fields plus one extra attribute. Responses are typed through
 * LiveStreamListRequestType, and this class does not override processOffline.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.List;

public final class LiveStreamListRequest extends PidListRequest<List<ItaasLiveStream>> {
    private static final String TAG = ScheduleDetailRequest.class.getSimpleName();

    public LiveStreamListRequest() {
    }

    public LiveStreamListRequest(GvpConfiguration configuration, List<String> pids) {
        super(configuration, pids);
        params.put("includeAttributes", "ca_auto");
        params.put("fields", GvpStrings.joinSortedIgnoreCase(
                "pid",
                "quality",
                "streamingtype",
                "drmtype",
                "publicurl"));
        // Taken again because the key from the base constructor predates these params.
        cacheKey = getCacheKeyString();
    }

    @Override
    public final Type getResponseType() {
        return new LiveStreamListRequestType(this).getType();
    }
}
