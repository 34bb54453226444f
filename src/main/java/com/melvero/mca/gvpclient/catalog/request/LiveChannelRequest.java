/*
 * Requests active LCH live channels for the configured device type whose CA_RequiresPin is False.
 * The fields, attributes and relations are named in arrays, and results are ordered by
 * contentorder. getResponseType reports a paginated ItaasLiveChannel list through
 * LiveChannelTypeToken. processOffline compacts each channel of such a list.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public final class LiveChannelRequest extends BaseContentRequest {

    public LiveChannelRequest() {
    }

    public LiveChannelRequest(GvpConfiguration configuration, int subSetLimit) {
        super(configuration, "LCH", subSetLimit);

        // Sends only the device type's string form, with no "null|" prefix, so this filter value
        // differs from the pipe-joined value the CHA requests send.
        params.put("ca_devicetypes", String.valueOf(configuration.deviceType));
        params.put("ca_active", "True");
        params.put("CA_RequiresPin", "False");

        String[] fieldsNeeded = {"CallLetter", "providerChannel", "lxdchannel", "pid",
                "name", "channelNumber", "dvr", "epglivechannelreferenceid", "CallLetter",
                "providerChannel", "lxdchannel", "images.Logo", "images.Icon", "AdvancedCDNServices",
                "DefaultLanguageOrders"};
        params.put("fields", GvpStrings.joinSortedIgnoreCase(fieldsNeeded));

        String[] attributesNeeded = {"CA_DeviceTypes_IsPlayback",
                "CA_DeviceTypes_IsStartOverEnabled", "ca_channelmapnumber", "CA_DeviceTypes_Qualities"};
        params.put("includeAttributes", GvpStrings.joinSortedIgnoreCase(attributesNeeded));

        String[] relationsNeeded = {"ProductDependencies", "media"};
        params.put("includeRelations", GvpStrings.joinSortedIgnoreCase(relationsNeeded));

        // Passes the single ordering key as a plain string, so it does not go through joinStrings
        // as the multi-key orderings do.
        params.put("orderBy", "contentorder");

        cacheKey = getCacheKeyString();
    }


    @Override
    public final Type getResponseType() {
        return new LiveChannelTypeToken(this).getType();
    }

    @Override
    public final void processOffline(Object object) {
        // Null input, a null inner list or an empty list returns early; an object of another type
        // throws ClassCastException at the cast.
        GVPPaginatedList<ItaasLiveChannel> list = (GVPPaginatedList<ItaasLiveChannel>) object;
        if ((list == null) || (list.list == null) || (list.list.size() <= 0)) {
            return;
        }

        // compacting
        for (ItaasLiveChannel item : list.list) {
            ItaasLiveChannel.compactChannel(item);
        }
    }
}
