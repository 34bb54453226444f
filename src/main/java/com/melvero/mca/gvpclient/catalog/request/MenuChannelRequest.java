/*
 * Requests CHA content flagged as menus for the configured device type, asking for title, menutype
 * and the child relation, and installs a retry policy and priority. getResponseType reports a
 * paginated ItaasChannel list through MenuChannelTypeToken. Unlike the other CHA requests here,
 * this class does not override processOffline.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public final class MenuChannelRequest extends BaseContentRequest<ItaasChannel> {

    public MenuChannelRequest() {
    }

    public MenuChannelRequest(GvpConfiguration configuration, int subSetLimit) {
        super(configuration, "CHA", subSetLimit);

        params.put("ca_ismenu", "True");

        // Sets includeAttributes to the single name as a plain string, while ca_devicetypes below
        // carries the pipe-joined "null|" plus device type value.
        params.put("includeAttributes", "ca_devicetypes");
        params.put("ca_devicetypes", "null|" + String.valueOf(configuration.deviceType));

        String[] fieldsNeeded = {"title", "menutype"};
        params.put("fields",
                GvpStrings.joinSortedIgnoreCase(fieldsNeeded));

        String[] relationsNeeded = {"child"};
        params.put("includeRelations",
                GvpStrings.joinSortedIgnoreCase(relationsNeeded));

        setRetryPolicy(new ServerResponseRetryPolicy(retryCount,
                250L));

        cacheKey = getCacheKeyString();
        setPriority(0);
    }

    @Override
    public final Type getResponseType() {
        return new MenuChannelTypeToken(this).getType();
    }
}
