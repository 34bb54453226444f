/*
 * Requests CHA content flagged as service types, with the title, pid and banner fields.
 * getResponseType reports a paginated ItaasService list through ServiceTypeToken. processOffline
 * compacts each ItaasService of such a list with compactService.
 */
package com.melvero.mca.gvpclient.catalog.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasService;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

public class ServiceRequest extends BaseContentRequest {

	@SuppressWarnings("unused")
	private static final String TAG = "p";

	public ServiceRequest() {
	}

	public ServiceRequest(GvpConfiguration configuration, int subSetLimit) {
		super(configuration,"CHA", subSetLimit);

		params.put("ca_isservicetype", "True");

		String[] fieldsNeeded = { "title", "pid", "images.Banner" };
		params.put("fields",
				GvpStrings.joinSortedIgnoreCase(fieldsNeeded));

		cacheKey = getCacheKeyString();
	}

	@Override
	public final Type getResponseType() {
		return new ServiceTypeToken(this).getType();
	}


    @Override
    public final void processOffline(Object object) {

        // The cast accepts only a GVPPaginatedList. Null, a null inner list or an empty list
        // returns with nothing compacted.
        GVPPaginatedList<ItaasService> list = (GVPPaginatedList<ItaasService>) object;
        if ((list == null) || (list.list == null) || (list.list.size() <= 0)) {
            return;
        }

        // compacting
        for (ItaasService item : list.list) {
            ItaasService.compactService(item);
        }
    }
}
