/*
 * Requests only the url field of the link children for the given pids, with a device-type param
 * and a limit param of 1. Responses are typed through LinkUrlListRequestType, and this class does
 * not override processOffline.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasLinkUrl;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;

import java.lang.reflect.Type;
import java.util.List;

public class LinkUrlListRequest extends PidListRequest<List<GVPPidPaginatedList<ItaasLinkUrl>>> {
    private static final String TAG = LinkUrlListRequest.class.getSimpleName();

    public LinkUrlListRequest() {
    }

    public LinkUrlListRequest(GvpConfiguration configuration, List<String> pids) {
        super(configuration, pids);
        // Turns the inherited "contents" into "contents/children".
        url += "/children";
        params.put("contentTypes", "LNK");
        params.put("fields", "url");
        params.put("ca_devicetypes", "null|" + String.valueOf(configuration.deviceType));
        params.put("limit", String.valueOf(1));
        // Taken again after the params above, because the key from the base constructor predates
        // them.
        cacheKey = getCacheKeyString();
    }

    @Override
    public final Type getResponseType() {
        return new LinkUrlListRequestType(this).getType();
    }
}
