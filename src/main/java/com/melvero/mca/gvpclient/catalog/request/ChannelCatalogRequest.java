/*
 * Requests catalog channels of content type CHA with catalog, device-type, attribute, ordering and
 * field filters, plus an optional commercial offer. The public constructor delegates to the
 * private one with DEFAULT_FIELDS, which also installs a retry policy and a priority.
 * getResponseType returns the type captured by ChannelCatalogTypeToken, a GvpResponse around a
 * paginated list of ItaasChannel. processOffline compacts each ItaasChannel in a list of that
 * shape.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class ChannelCatalogRequest extends BaseContentRequest {

    private static final String TAG = "a";
    /**
     * Field names sent in the fields parameter when the public constructor is used; the private
     * constructor is the only place another array could be passed.
     */
    private static final String[] DEFAULT_FIELDS = new String[]{
            "ChannelType", "isspecialchannel", "livedefaultorder", "parentchannelid",
            "pid", "shortdescription", "title", "titleInMenu", "voddefaultorder",
            "UxReferenceSearch", "UxReferenceLayout", "images.Banner", "images.Logo",
            "images.Icon", "nextlevel", "AnchorExtensionPosition", "ShowSubscribedFilter"};

    public ChannelCatalogRequest() {
    }

    public ChannelCatalogRequest(GvpConfiguration configuration, String commercialOffer, int subSetLimit) {
        this(configuration, commercialOffer, subSetLimit, DEFAULT_FIELDS);
    }

    private ChannelCatalogRequest(GvpConfiguration configuration, String commercialOffer, int subSetLimit, String[] fieldsNeeded) {
        super(configuration, "CHA", subSetLimit);

        params.put("ca_iscatalog", "True");

        String[] attributesNeeded = {"CA_RequiresPin", "ca_externalurls"};
        params.put("includeAttributes", GvpStrings.joinSortedIgnoreCase(attributesNeeded));

        String[] orderBy = {"parentchannelid", "contentorder", "pid"};
        params.put("orderBy", GvpStrings.joinStrings(orderBy));

        // Joins the literal "null" and the device type with a pipe, so a deviceType printing as 5
        // gives "null|5". The configuration must be non-null, since this line dereferences it.
        params.put("ca_devicetypes", "null|" + String.valueOf(configuration.deviceType));
        params.put("fields", GvpStrings.joinSortedIgnoreCase(fieldsNeeded));

        // A null or empty offer leaves ca_commercialoffer out of params rather than sending a
        // blank value.
        if (commercialOffer != null && !commercialOffer.isEmpty()) {
            params.put("ca_commercialoffer", commercialOffer);
        }

        setRetryPolicy(new ServerResponseRetryPolicy(retryCount, 250L));

        // Reassigned after every param above is in place, because the base constructor computed
        // its value before these params existed.
        cacheKey = getCacheKeyString();

        setPriority(0);
    }

    @Override
    public final Type getResponseType() {
        return new ChannelCatalogTypeToken(this).getType();
    }


    @Override
    public final void processOffline(Object object) {
        // A non-null object that is not a GVPPaginatedList throws ClassCastException here. Null, a
        // null inner list or an empty list returns without touching anything.
        GVPPaginatedList<ItaasChannel> list = (GVPPaginatedList<ItaasChannel>) object;
        if ((list == null) || (list.list == null) || (list.list.size() <= 0)) {
            return;
        }

        String message = "[processOffline] compacting ItaasChannel size=" + list.list.size();

        // compacting
        for (ItaasChannel item : list.list) {
            // Nothing in the list is replaced; each item is handed to compactChannel together with
            // the inherited settings.
            ItaasChannel.compactChannel(item, settings);
        }
    }

}
