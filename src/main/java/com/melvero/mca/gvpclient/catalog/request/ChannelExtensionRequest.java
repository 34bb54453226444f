/*
 * Requests CHA content marked as extensions, with device-type, attribute and ordering filters, and
 * sets a retry policy and priority in the constructor. getResponseType returns the type captured
 * by ChannelExtensionTypeToken. processOffline compacts each ItaasChannel in a list of that shape
 * using the inherited settings.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class ChannelExtensionRequest extends BaseContentRequest {
	
	private final static String TAG = "c";

	public ChannelExtensionRequest() {
	}

	public ChannelExtensionRequest(GvpConfiguration configuration, int subSetLimit) {
		super(configuration, "CHA", subSetLimit);

		params.put("ca_isExtension", "True");

		String[] attributesNeeded = { "CA_RequiresPin", "ca_slots" };
		params.put("includeAttributes",
				GvpStrings.joinSortedIgnoreCase(attributesNeeded));

		String[] orderBy = { "parentchannelid", "contentorder", "pid" };
		params.put("orderBy",
				GvpStrings.joinStrings(orderBy));

		// Uses the same pipe-joined form as the catalog request: "null|" followed by the device
		// type's string form.
		params.put("ca_devicetypes", "null|" + String.valueOf(configuration.deviceType));

		setRetryPolicy(new ServerResponseRetryPolicy(retryCount,
				250L));
		
		// Reassigned after all params are added, so the value computed in the base constructor is
		// replaced.
		cacheKey = getCacheKeyString();
		setPriority(0);
	}

	@Override
	public final Type getResponseType() {
		return new ChannelExtensionTypeToken(this).getType();
	}



    @Override
    public final void processOffline(Object object) {
        // Returns early on null, a null inner list or an empty list; an object of another type
        // fails the cast with ClassCastException.
        GVPPaginatedList<ItaasChannel> list = (GVPPaginatedList<ItaasChannel>) object;
        if ((list == null) || (list.list == null) || (list.list.size() <= 0)) {
            return;
        }

        String message = "[processOffline] compacting ItaasChannel size=" + list.list.size();

        // compacting
        for(ItaasChannel item : list.list) {
            ItaasChannel.compactChannel(item, settings);
        }
    }
}
