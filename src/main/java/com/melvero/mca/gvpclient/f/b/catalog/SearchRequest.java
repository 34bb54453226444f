/*
 * Turns search arguments into the query parameters of a request to the search endpoint, and the
 * catalog subclasses extend these with their own relations and fields. Optional arguments are
 * added only when present. The cache key is taken once all parameters are in place, and the
 * priority is set to 0 last.
 */
package com.melvero.mca.gvpclient.f.b.catalog;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.request.base.OffsetLimitRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SearchRequest<T> extends OffsetLimitRequest<T> {
    /**
     * Both defaults are null. Subclasses pass defaultValueAlt as subscriptions so that
     * ca_subscriptions is left out.
     */
    protected static final String defaultValue = null;
    protected static final String defaultValueAlt = null;
    private static final String logTag = "e";

    public SearchRequest() {
    }

    public SearchRequest(GvpConfiguration gvpConfiguration, ItaasContentType[] contentTypes, String term, String orderBy, String[] searchFields, boolean enableSuggestions, String commercialOffer, String subscriptions, int offset, int limit) {
        super(gvpConfiguration, offset, limit);
        this.url = "search";
        // A null array omits contentTypes entirely. Otherwise each enum contributes its value()
        // string to the joined list.
        if (contentTypes != null) {
            ArrayList contentTypeValues = new ArrayList();
            for (ItaasContentType itaasContentType : contentTypes) {
                contentTypeValues.add(itaasContentType.value());
            }
            this.params.put("contentTypes", GvpStrings.joinList(contentTypeValues, true));
        }
        this.params.put("CA_RequiresPin", "False");
        this.params.put("enableSuggestions", String.valueOf(enableSuggestions));
        this.params.put("filterAvailability", "True");
        if (orderBy != null && !orderBy.isEmpty()) {
            this.params.put("orderBy", orderBy);
        }
        this.params.put("searchfields", GvpStrings.joinSortedIgnoreCase(searchFields));
        this.params.put("term", term);
        this.params.put("cachetime", getCacheTimeParam());
        // gvpConfiguration must be non-null here. The device type is prefixed with the literal
        // text null and a bar, so a device type X gives null|X.
        this.params.put("ca_devicetypes", "null|" + gvpConfiguration.deviceType);
        if (commercialOffer != null && !commercialOffer.isEmpty()) {
            this.params.put("ca_commercialoffer", commercialOffer);
        }
        // Only null is filtered, so an empty subscriptions string is still sent, unlike orderBy
        // and commercialOffer, which also drop empty strings.
        if (subscriptions != null) {
            this.params.put("ca_subscriptions", subscriptions);
        }
        this.cacheKey = getCacheKeyString();
        setPriority(0);
    }

    @Override
    public Type getResponseType() {
        return new SearchTypeRefHolder(this).getType();
    }
}
