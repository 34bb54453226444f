/*
 * Builds a request for the link children of the given pids, with params for content type, page
 * size, fields, device type and pin requirement, and for user type and commercial offer when they
 * are given. Responses are typed through LinkListRequestType. processOffline compacts each
 * paginated list and then every link inside it.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.List;

public class LinkListRequest extends PidListRequest<List<GVPPidPaginatedList<ItaasLink>>> {
    private static final String TAG = LinkListRequest.class.getSimpleName();

    public LinkListRequest() {
    }

    public LinkListRequest(GvpConfiguration configuration, List<String> pids, int limit, UserType userType, String commercialOffer) {
        super(configuration, pids);
        // The base constructor set url to "contents", so this makes it "contents/children".
        url += "/children";
        params.put("contentTypes", "LNK");
        params.put("limit", String.valueOf(limit));
        params.put("fields", GvpStrings.joinSortedIgnoreCase(
                "url",
                "catalogItempid",
                "DateStart",
                "description",
                "images.Banner"));
        params.put("CA_RequiresPin", "null|False");
        // String.valueOf turns the configured device type into text, so a value of 3 gives
        // "null|3".
        params.put("ca_devicetypes", "null|" + String.valueOf(configuration.deviceType));
        // Only the two user types tested here add the user-type attribute and its filter; null or
        // any other value leaves both out.
        if(userType != null && (userType == UserType.NON_TELEFONICA || userType == UserType.TELEFONICA)) {
            params.put("includeAttributes", "ca_userTypes");
            params.put("ca_userTypes", "null|" + userType.value());
        }
        // A null or empty offer adds no commercial-offer param.
        if(commercialOffer != null && !commercialOffer.isEmpty()) {
            params.put("ca_commercialoffer", commercialOffer);
        }
        cacheKey = getCacheKeyString();
        setPriority(0);
    }

    @Override
    public final Type getResponseType() {
        return new LinkListRequestType(this).getType();
    }

    @Override
    public final void processOffline(final Object object) {
        @SuppressWarnings("unchecked")
        List<GVPPidPaginatedList<ItaasLink>> result = (List<GVPPidPaginatedList<ItaasLink>>) object;
        String message = "[processOffline] compacting GVPPaginatedList<ItaasLink> size=" + (result == null ? 0 : result.size());
        // Each paginated list is compacted before its links, and its list field must be non-null
        // or the inner loop throws a NullPointerException.
        if(result != null && result.size() > 0) {
            for(GVPPidPaginatedList<ItaasLink> paginatedList : result) {
                GVPPidPaginatedList.compact(paginatedList);
                for(ItaasLink itaasLink : paginatedList.list) {
                    ItaasLink.compact(itaasLink);
                }
            }
        }
    }
}
