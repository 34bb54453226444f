/*
 * Requests LCH live channels filtered on a catch-up device-type parameter, asking for the pid and
 * two image fields. getResponseType reports a paginated ItaasLiveChannel list through
 * LiveChannelCatchupTypeToken. processOffline compacts each channel of such a list without the
 * settings argument that the CHA requests pass.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.Arrays;

public final class LiveChannelCatchupRequest extends BaseContentRequest {

    public LiveChannelCatchupRequest() {
    }

    public LiveChannelCatchupRequest(GvpConfiguration configuration, int subSetLimit) {
        super(configuration, Arrays.asList("LCH"), subSetLimit);
        // Adds a "_1" suffix to the device type's string form, so 5 becomes "5_1". Unlike the CHA
        // requests, no "null|" prefix is added.
        params.put("ca_devicetypes_iscatchup", configuration.deviceType+"_1");
        String[] fieldsNeeded = {"pid", "images.Logo", "images.Icon"};
        params.put("fields", GvpStrings.joinSortedIgnoreCase(fieldsNeeded));
        cacheKey = getCacheKeyString();
    }

    @Override
    public final Type getResponseType() {
        return new LiveChannelCatchupTypeToken(this).getType();
    }

    @Override
    public final void processOffline(Object object) {
        GVPPaginatedList<ItaasLiveChannel> list = (GVPPaginatedList<ItaasLiveChannel>) object;
        // Null input, a null inner list or an empty list returns with nothing compacted.
        if ((list == null) || (list.list == null) || (list.list.size() <= 0)) {
            return;
        }

        // compacting
        for(ItaasLiveChannel item : list.list) {
            ItaasLiveChannel.compactChannel(item);
        }
    }
}
