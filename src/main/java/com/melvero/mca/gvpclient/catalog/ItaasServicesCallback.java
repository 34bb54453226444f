/*
 * Receives the services response, stores each service's pid and title in
 * ItaasCatalog.serviceNames, then starts the subscription request with the same configuration. The
 * subscription maps are therefore requested only after this success.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasService;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Callback that implements extended request listener for ITaaS services.
 *
 */
final class ItaasServicesCallback extends GvpRequestListener {

	/**
	 * Kept from fetchAllServices so that it can be passed on to the chained subscription request.
	 */
	final GvpConfiguration configuration;

	ItaasServicesCallback(GvpConfiguration configuration) {
		this.configuration = configuration;
	}

	@Override
	public final void onSuccess(Object o) {
		GVPPaginatedList<ItaasService> response = (GVPPaginatedList<ItaasService>) o;

		if (response.list != null && response.list.size() > 0) {
			for(ItaasService itaasProductObj : response.list) {
				ItaasCatalog.serviceNames.put(itaasProductObj.pid, itaasProductObj.title);
			}
		}

		// Runs even when the list is empty, so the subscription maps are refreshed regardless.
		ItaasCatalog.fetchSubscriptionRelations(configuration);
	}

	/**
	 * On failure the chain stops here and the cache stays unloaded, so the next fetchAllServices
	 * retries.
	 */
	@Override
	public final void onFailure(NetworkRequestException exception) {
	}
}
