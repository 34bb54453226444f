/*
 * Requests live channels for the given pids with a chosen set of fields, attributes and relations,
 * ordered by contentorder, and with device-type and pin params. Responses are typed through
 * LiveChannelListRequestType. processOffline passes each channel of a non-empty list to
 * ItaasLiveChannel.compactChannel.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.List;

public final class LiveChannelListRequest extends PidListRequest<List<ItaasLiveChannel>> {
    private static final String TAG = ScheduleDetailRequest.class.getSimpleName();

    public LiveChannelListRequest() {
    }

    public LiveChannelListRequest(GvpConfiguration configuration, List<String> pids) {
        super(configuration, pids);
        // Unlike the link requests, the device type here has no "null|" prefix, so a device type
        // of 3 sends just "3".
        params.put("ca_devicetypes", String.valueOf(configuration.deviceType));
        // Likewise the pin param is the bare "False" rather than "null|False".
        params.put("CA_RequiresPin", "False");
        params.put("fields", GvpStrings.joinSortedIgnoreCase(
                "pid",
                "name",
                "channelNumber",
                "dvr",
                "epglivechannelreferenceid",
                "CallLetter",
                "providerChannel",
                "lxdchannel",
                "images.Logo",
                "images.Icon",
                "AdvancedCDNServices"));
        params.put("includeAttributes", GvpStrings.joinSortedIgnoreCase(
                "CA_DeviceTypes_IsStartOverEnabled",
                "CA_DeviceTypes_IsPlayback",
                "ca_channelmapnumber",
                "CA_DeviceTypes_Qualities"));
        params.put("includeRelations", GvpStrings.joinSortedIgnoreCase(
                "ProductDependencies",
                "media"));
        params.put("orderBy", "contentorder");
        // Recomputed so the key is taken after all the params above.
        cacheKey = getCacheKeyString();
    }

    @Override
    public final Type getResponseType() {
        return new LiveChannelListRequestType(this).getType();
    }

    @Override
    public final void processOffline(final Object object) {
        @SuppressWarnings("unchecked")
        List<ItaasLiveChannel> result = (List<ItaasLiveChannel>) object;
        // Null and empty lists skip compaction, and a null element would reach compactChannel as
        // it is.
        if(result != null && result.size() > 0) {
            String message = "[processOffline] compacting ItaasLiveChannel size=" + result.size();
            for(ItaasLiveChannel liveChannel : result) {
                ItaasLiveChannel.compactChannel(liveChannel);
            }
        }
    }
}
